/*
 * Concrete Room database for AppDatabase with a version-1 schema of three tables: app details,
 * categories and cards. createOpenDelegate gives Room the open hooks. createAllTables builds a
 * fresh file and stamps the identity hash, onValidateSchema compares each live table with the
 * expected columns, and onOpen attaches invalidation tracking. createInvalidationTracker and
 * clearAllTables name the same three tables. cardDao lazily creates a single CardDaoImpl that
 * every caller shares.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import carddb.CardDao;
import carddb.CardDaoImpl;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile makes sure a thread that sees a non-null value also sees the fully constructed
     * CardDaoImpl, which the double-checked locking in cardDao relies on.
     */
    private volatile CardDao _cardDao;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // The first hash string must stay equal to the identity_hash written into
        // room_master_table below. The CREATE statements in createAllTables and the column checks
        // in onValidateSchema must describe the same schema, or validation fails.
        final RoomOpenDelegate _openCallback = new RoomOpenDelegate(1, "04af5560e5a65004af9c31a12a2a3a8e", "5dd2e6b1ed48bc1cbdea076e12751cf5") {
            @Override
            public void createAllTables(final SQLiteConnection _db) {
                // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite never reuses an app_id, even
                // after rows are deleted. App_Name and App_Value may be NULL, but Status may not.
                SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `AppDetailDBModel` (`app_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `App_Name` TEXT, `App_Value` TEXT, `Status` INTEGER NOT NULL)");
                SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `CategoryDBModel` (`CategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CategoryName` TEXT, `Status` INTEGER NOT NULL)");
                // Card images are stored inline as BLOB columns. CategoryId is NOT NULL but has no
                // foreign key to CategoryDBModel, so the schema does not stop a card from naming a
                // missing category. Latitude and Longitude are nullable REALs.
                SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `CardDBModel` (`CardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FrontImg` BLOB, `BackImg` BLOB, `CompanyName` TEXT, `CompanyTagLine` TEXT, `PersonName` TEXT, `PersonJobTitle` TEXT, `PersonNumber1` TEXT, `PersonNumber2` TEXT, `PersonEmailId` TEXT, `CompanyAddress` TEXT, `CompanyWebsite` TEXT, `Note` TEXT, `CategoryId` INTEGER NOT NULL, `Favourite` INTEGER NOT NULL, `Latitude` REAL, `Longitude` REAL, `Status` INTEGER NOT NULL)");
                // Room reads identity_hash from this table to detect a schema change.
                SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id with INSERT OR REPLACE keeps exactly one row, so running this again
                // overwrites the hash instead of adding rows.
                SQLite.execSQL(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '04af5560e5a65004af9c31a12a2a3a8e')");
            }

            @Override
            public void dropAllTables(final SQLiteConnection _db) {
                // Only the three entity tables are dropped; room_master_table stays and is
                // rewritten when createAllTables runs.
                SQLite.execSQL(_db, "DROP TABLE IF EXISTS `AppDetailDBModel`");
                SQLite.execSQL(_db, "DROP TABLE IF EXISTS `CategoryDBModel`");
                SQLite.execSQL(_db, "DROP TABLE IF EXISTS `CardDBModel`");
            }

            @Override
            public void onCreate(final SQLiteConnection _db) {
            }

            @Override
            public void onOpen(final SQLiteConnection _db) {
                // Attaches the invalidation tracker to the opened connection, so queries observing
                // these tables learn of later writes.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPostMigrate(final SQLiteConnection _db) {
            }

            @Override
            public void onPreMigrate(final SQLiteConnection _db) {
                // Removes any full-text-search sync triggers before a migration changes tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection _db) {
                // Each Column gives the name, type, not-null flag, primary-key position (1 for the
                // key, 0 otherwise) and default value. For example, app_id is "INTEGER", true, 1.
                // The map capacity of 4 matches the four columns in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsAppDetailDBModel = new HashMap<String, TableInfo.Column>(4);
                _columnsAppDetailDBModel.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppDetailDBModel.put("App_Name", new TableInfo.Column("App_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppDetailDBModel.put("App_Value", new TableInfo.Column("App_Value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppDetailDBModel.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysAppDetailDBModel = new HashSet(0);
                final HashSet _indicesAppDetailDBModel = new HashSet(0);
                final TableInfo _infoAppDetailDBModel = new TableInfo("AppDetailDBModel", _columnsAppDetailDBModel, _foreignKeysAppDetailDBModel, _indicesAppDetailDBModel);
                // TableInfo.read describes the table as it exists in the file. equals compares its
                // columns, foreign keys and indices with the expected ones.
                final TableInfo _existingAppDetailDBModel = TableInfo.read(_db, "AppDetailDBModel");
                // The first mismatching table ends validation with a failure, and tables after it
                // are not checked. The message shows both the expected and the found layout.
                if (! _infoAppDetailDBModel.equals(_existingAppDetailDBModel)) {
                    return new RoomOpenDelegate.ValidationResult(false, "AppDetailDBModel(com.melriria.businesscardholder.visitingcardwallet.model.database.AppDetailDBModel).\n"
                            + " Expected:\n" + _infoAppDetailDBModel + "\n"
                            + " Found:\n" + _existingAppDetailDBModel);
                }
                final HashMap<String, TableInfo.Column> _columnsCategoryDBModel = new HashMap<String, TableInfo.Column>(3);
                _columnsCategoryDBModel.put("CategoryId", new TableInfo.Column("CategoryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategoryDBModel.put("CategoryName", new TableInfo.Column("CategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategoryDBModel.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysCategoryDBModel = new HashSet(0);
                final HashSet _indicesCategoryDBModel = new HashSet(0);
                final TableInfo _infoCategoryDBModel = new TableInfo("CategoryDBModel", _columnsCategoryDBModel, _foreignKeysCategoryDBModel, _indicesCategoryDBModel);
                final TableInfo _existingCategoryDBModel = TableInfo.read(_db, "CategoryDBModel");
                if (! _infoCategoryDBModel.equals(_existingCategoryDBModel)) {
                    return new RoomOpenDelegate.ValidationResult(false, "CategoryDBModel(com.melriria.businesscardholder.visitingcardwallet.model.database.CategoryDBModel).\n"
                            + " Expected:\n" + _infoCategoryDBModel + "\n"
                            + " Found:\n" + _existingCategoryDBModel);
                }
                // The 18 entries must match the 18 columns of the CardDBModel CREATE statement,
                // including each not-null flag: CategoryId, Favourite and Status are true, while
                // Latitude and Longitude are false.
                final HashMap<String, TableInfo.Column> _columnsCardDBModel = new HashMap<String, TableInfo.Column>(18);
                _columnsCardDBModel.put("CardId", new TableInfo.Column("CardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("FrontImg", new TableInfo.Column("FrontImg", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("BackImg", new TableInfo.Column("BackImg", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("CompanyName", new TableInfo.Column("CompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("CompanyTagLine", new TableInfo.Column("CompanyTagLine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("PersonName", new TableInfo.Column("PersonName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("PersonJobTitle", new TableInfo.Column("PersonJobTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("PersonNumber1", new TableInfo.Column("PersonNumber1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("PersonNumber2", new TableInfo.Column("PersonNumber2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("PersonEmailId", new TableInfo.Column("PersonEmailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("CompanyAddress", new TableInfo.Column("CompanyAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("CompanyWebsite", new TableInfo.Column("CompanyWebsite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("Note", new TableInfo.Column("Note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("CategoryId", new TableInfo.Column("CategoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("Favourite", new TableInfo.Column("Favourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("Latitude", new TableInfo.Column("Latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("Longitude", new TableInfo.Column("Longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCardDBModel.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The schema declares no foreign keys or indices, so the live table must have none
                // either or validation fails.
                final HashSet _foreignKeysCardDBModel = new HashSet(0);
                final HashSet _indicesCardDBModel = new HashSet(0);
                final TableInfo _infoCardDBModel = new TableInfo("CardDBModel", _columnsCardDBModel, _foreignKeysCardDBModel, _indicesCardDBModel);
                final TableInfo _existingCardDBModel = TableInfo.read(_db, "CardDBModel");
                if (! _infoCardDBModel.equals(_existingCardDBModel)) {
                    return new RoomOpenDelegate.ValidationResult(false, "CardDBModel(com.melriria.businesscardholder.visitingcardwallet.model.database.CardDBModel).\n"
                            + " Expected:\n" + _infoCardDBModel + "\n"
                            + " Found:\n" + _existingCardDBModel);
                }
                // Reached only when all three tables match.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openCallback;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The schema has no full-text shadow tables and no views, so both maps are empty.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppDetailDBModel", "CategoryDBModel", "CardDBModel");
    }

    @Override
    protected Map getRequiredTypeConverters() {
        final Map _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CardDao.class, CardDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No automatic migration specs are registered, and getAutoMigrations returns no migrations.
        final Set _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public void clearAllTables() {
        // Empties the three entity tables. The false argument fits a schema with no foreign keys.
        performClear(false, "AppDetailDBModel", "CategoryDBModel", "CardDBModel");
    }

    @Override
    public CardDao cardDao() {
        // Fast path with no lock once the DAO exists. Otherwise the check is repeated under the
        // lock, so two threads racing here still create only one CardDaoImpl.
        if (_cardDao != null) {
            return _cardDao;
        } else {
            synchronized(this) {
                if(_cardDao == null) {
                    _cardDao = new CardDaoImpl(this);
                }
                return _cardDao;
            }
        }
    }
}
