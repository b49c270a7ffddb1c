/*
 * Stores and loads Category, BusinessCard and AppDetail objects in three SQLite tables through
 * Room's connection API. The constructor builds four statement adapters, two inserts and two
 * full-row updates, which insertCategory, insertCard, updateCategory and updateCard reuse. The
 * other writes and all reads prepare their SQL inline, bind values by position, step through the
 * rows and close the statement in a finally block. Every overridden method runs its work through
 * DBUtil.performBlocking on the shared RoomDatabase: writes run read-write inside a transaction,
 * and reads run read-only without one. Boolean flags are stored as 1 or 0, and read back as true
 * for any nonzero value, while nullable columns map SQL NULL to Java null in both directions.
 */
package carddb;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import cardmodel.AppDetail;
import cardmodel.BusinessCard;
import cardmodel.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All five fields are final and set only in the constructor, so no method changes which database
 * or which adapter a call uses.
 */
public final class CardDaoImpl implements CardDao {
  /**
   * Handed to every DBUtil.performBlocking call, which uses it to supply the connection that each
   * lambda receives.
   */
  private final RoomDatabase database;

  /**
   * Holds the insert SQL and the binding for Category rows. insertCategory calls insertAndReturnId
   * on it to get the new row id.
   */
  private final EntityInsertAdapter<Category> categoryInsertAdapter;

  /**
   * Holds the 18-column insert for BusinessCard rows. insertCard uses it, and its binding order
   * must match the column list in createQuery.
   */
  private final EntityInsertAdapter<BusinessCard> cardInsertAdapter;

  /**
   * Full-row update for Category, keyed by CategoryId. updateCategory calls handle on it, and
   * every column is rewritten from the entity, not just the changed ones.
   */
  private final EntityDeleteOrUpdateAdapter<Category> categoryUpdateAdapter;

  /**
   * Full-row update for BusinessCard, keyed by CardId. It also rewrites both image blobs on every
   * updateCard call.
   */
  private final EntityDeleteOrUpdateAdapter<BusinessCard> cardUpdateAdapter;

  /**
   * Only builds the adapter objects. No SQL runs here, and each adapter prepares its own query
   * text when a DAO method passes it a connection.
   */
  public CardDaoImpl(RoomDatabase database) {
    this.database = database;
    this.categoryInsertAdapter = new EntityInsertAdapter<Category>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Category with id 0 lets SQLite choose
        // the key if CategoryId is an INTEGER PRIMARY KEY. A nonzero id such as 7 is inserted as
        // 7, and under OR ABORT a duplicate 7 makes the insert throw.
        return "INSERT OR ABORT INTO `CategoryDBModel` (`CategoryId`,`CategoryName`,`Status`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SQLiteStatement _statement, Category entity) {
        // Position 1 is the id that nullif may replace with NULL, position 2 is the name and
        // position 3 is the status flag. These positions follow the column list in createQuery.
        _statement.bindLong(1, entity.getCategoryId());
        // A null name is written as SQL NULL through bindNull instead of being handed to bindText,
        // and getActiveCategories reads it back as null.
        if (entity.getCategoryName() == null) {
          _statement.bindNull(2);
        } else {
          _statement.bindText(2, entity.getCategoryName());
        }
        // The flag is stored as an integer, 1 for true and 0 for false. getActiveCategories
        // selects only Status = 1, so a category inserted with false is hidden from that list.
        final int _tmp = entity.isStatus() ? 1 : 0;
        _statement.bindLong(3, _tmp);
      }
    };
    this.cardInsertAdapter = new EntityInsertAdapter<BusinessCard>() {
      @Override
      protected String createQuery() {
        // Eighteen columns with eighteen placeholders. The first placeholder is wrapped in nullif,
        // so a card id of 0 becomes NULL and is left for SQLite to assign.
        return "INSERT OR ABORT INTO `CardDBModel` (`CardId`,`FrontImg`,`BackImg`,`CompanyName`,`CompanyTagLine`,`PersonName`,`PersonJobTitle`,`PersonNumber1`,`PersonNumber2`,`PersonEmailId`,`CompanyAddress`,`CompanyWebsite`,`Note`,`CategoryId`,`Favourite`,`Latitude`,`Longitude`,`Status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SQLiteStatement _statement, BusinessCard entity) {
        // A card id of 0 reaches the nullif placeholder and is inserted as NULL. Any other id is
        // stored as given, and a clash with an existing row aborts the insert.
        _statement.bindLong(1, entity.getCardId());
        if (entity.getFrontImg() == null) {
          _statement.bindNull(2);
        } else {
          // Front and back images are stored as raw byte blobs. A null array becomes SQL NULL, and
          // the read methods later return it as null rather than as an empty array.
          _statement.bindBlob(2, entity.getFrontImg());
        }
        if (entity.getBackImg() == null) {
          _statement.bindNull(3);
        } else {
          _statement.bindBlob(3, entity.getBackImg());
        }
        // Each text field follows the same pattern: null binds SQL NULL and any other string binds
        // as text, so an empty string stays distinct from NULL.
        if (entity.getCompanyName() == null) {
          _statement.bindNull(4);
        } else {
          _statement.bindText(4, entity.getCompanyName());
        }
        if (entity.getCompanyTagLine() == null) {
          _statement.bindNull(5);
        } else {
          _statement.bindText(5, entity.getCompanyTagLine());
        }
        if (entity.getPersonName() == null) {
          _statement.bindNull(6);
        } else {
          _statement.bindText(6, entity.getPersonName());
        }
        if (entity.getPersonJobTitle() == null) {
          _statement.bindNull(7);
        } else {
          _statement.bindText(7, entity.getPersonJobTitle());
        }
        if (entity.getPersonNumber1() == null) {
          _statement.bindNull(8);
        } else {
          _statement.bindText(8, entity.getPersonNumber1());
        }
        if (entity.getPersonNumber2() == null) {
          _statement.bindNull(9);
        } else {
          _statement.bindText(9, entity.getPersonNumber2());
        }
        if (entity.getPersonEmailId() == null) {
          _statement.bindNull(10);
        } else {
          _statement.bindText(10, entity.getPersonEmailId());
        }
        if (entity.getCompanyAddress() == null) {
          _statement.bindNull(11);
        } else {
          _statement.bindText(11, entity.getCompanyAddress());
        }
        if (entity.getCompanyWebsite() == null) {
          _statement.bindNull(12);
        } else {
          _statement.bindText(12, entity.getCompanyWebsite());
        }
        if (entity.getNote() == null) {
          _statement.bindNull(13);
        } else {
          _statement.bindText(13, entity.getNote());
        }
        // Category id and the Favourite flag have no null branch, so these two columns always
        // receive a number on insert.
        _statement.bindLong(14, entity.getCategoryId());
        // Favourite is stored as 1 or 0. getFavouriteCards filters on Favourite = 1, so only cards
        // inserted with true appear there.
        final int _tmp = entity.isFavourite() ? 1 : 0;
        _statement.bindLong(15, _tmp);
        // Latitude and longitude are boxed Doubles. Null is stored as SQL NULL, which keeps a
        // missing position apart from a real coordinate of 0.0.
        if (entity.getLatitude() == null) {
          _statement.bindNull(16);
        } else {
          _statement.bindDouble(16, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          _statement.bindNull(17);
        } else {
          _statement.bindDouble(17, entity.getLongitude());
        }
        // Status is stored as 1 or 0. Every card query filters on Status = 1, so a card inserted
        // with false is not returned by any list or search method here.
        final int _tmp_1 = entity.isStatus() ? 1 : 0;
        _statement.bindLong(18, _tmp_1);
      }
    };
    this.categoryUpdateAdapter = new EntityDeleteOrUpdateAdapter<Category>() {
      @Override
      protected String createQuery() {
        // The SET clause rewrites CategoryId with the same value that the WHERE clause matches, so
        // the key never changes. If no row has that id, the statement changes nothing and raises
        // no error.
        return "UPDATE OR ABORT `CategoryDBModel` SET `CategoryId` = ?,`CategoryName` = ?,`Status` = ? WHERE `CategoryId` = ?";
      }

      @Override
      protected void bind(SQLiteStatement _statement, Category entity) {
        // Four positions are bound even though the entity has three fields. Position 1 feeds SET
        // and position 4 feeds WHERE, and both take the same id.
        _statement.bindLong(1, entity.getCategoryId());
        if (entity.getCategoryName() == null) {
          _statement.bindNull(2);
        } else {
          _statement.bindText(2, entity.getCategoryName());
        }
        final int _tmp = entity.isStatus() ? 1 : 0;
        _statement.bindLong(3, _tmp);
        // The WHERE id selects the row to overwrite. Without it the statement would have an
        // unbound placeholder and match no row.
        _statement.bindLong(4, entity.getCategoryId());
      }
    };
    this.cardUpdateAdapter = new EntityDeleteOrUpdateAdapter<BusinessCard>() {
      @Override
      protected String createQuery() {
        // Nineteen placeholders are used: eighteen SET values in the insert's column order and a
        // nineteenth for the WHERE CardId match. There is no nullif here, so an id of 0 simply
        // matches no existing row.
        return "UPDATE OR ABORT `CardDBModel` SET `CardId` = ?,`FrontImg` = ?,`BackImg` = ?,`CompanyName` = ?,`CompanyTagLine` = ?,`PersonName` = ?,`PersonJobTitle` = ?,`PersonNumber1` = ?,`PersonNumber2` = ?,`PersonEmailId` = ?,`CompanyAddress` = ?,`CompanyWebsite` = ?,`Note` = ?,`CategoryId` = ?,`Favourite` = ?,`Latitude` = ?,`Longitude` = ?,`Status` = ? WHERE `CardId` = ?";
      }

      @Override
      protected void bind(SQLiteStatement _statement, BusinessCard entity) {
        // Position 1 rewrites CardId with the entity's own id, so the SET leaves the key as it
        // was.
        _statement.bindLong(1, entity.getCardId());
        if (entity.getFrontImg() == null) {
          _statement.bindNull(2);
        } else {
          _statement.bindBlob(2, entity.getFrontImg());
        }
        if (entity.getBackImg() == null) {
          _statement.bindNull(3);
        } else {
          _statement.bindBlob(3, entity.getBackImg());
        }
        if (entity.getCompanyName() == null) {
          _statement.bindNull(4);
        } else {
          _statement.bindText(4, entity.getCompanyName());
        }
        if (entity.getCompanyTagLine() == null) {
          _statement.bindNull(5);
        } else {
          _statement.bindText(5, entity.getCompanyTagLine());
        }
        if (entity.getPersonName() == null) {
          _statement.bindNull(6);
        } else {
          _statement.bindText(6, entity.getPersonName());
        }
        if (entity.getPersonJobTitle() == null) {
          _statement.bindNull(7);
        } else {
          _statement.bindText(7, entity.getPersonJobTitle());
        }
        if (entity.getPersonNumber1() == null) {
          _statement.bindNull(8);
        } else {
          _statement.bindText(8, entity.getPersonNumber1());
        }
        if (entity.getPersonNumber2() == null) {
          _statement.bindNull(9);
        } else {
          _statement.bindText(9, entity.getPersonNumber2());
        }
        if (entity.getPersonEmailId() == null) {
          _statement.bindNull(10);
        } else {
          _statement.bindText(10, entity.getPersonEmailId());
        }
        if (entity.getCompanyAddress() == null) {
          _statement.bindNull(11);
        } else {
          _statement.bindText(11, entity.getCompanyAddress());
        }
        if (entity.getCompanyWebsite() == null) {
          _statement.bindNull(12);
        } else {
          _statement.bindText(12, entity.getCompanyWebsite());
        }
        if (entity.getNote() == null) {
          _statement.bindNull(13);
        } else {
          _statement.bindText(13, entity.getNote());
        }
        _statement.bindLong(14, entity.getCategoryId());
        final int _tmp = entity.isFavourite() ? 1 : 0;
        _statement.bindLong(15, _tmp);
        if (entity.getLatitude() == null) {
          _statement.bindNull(16);
        } else {
          _statement.bindDouble(16, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          _statement.bindNull(17);
        } else {
          _statement.bindDouble(17, entity.getLongitude());
        }
        final int _tmp_1 = entity.isStatus() ? 1 : 0;
        _statement.bindLong(18, _tmp_1);
        // Position 19 is the WHERE key. A card whose id is not in the table updates nothing.
        _statement.bindLong(19, entity.getCardId());
      }
    };
  }

  /**
   * Fills an AppDetail from the row the statement is currently on and is used only by
   * queryAppDetail. getColumnIndex returns -1 for a column absent from the caller's SELECT, and
   * each such field is then skipped. For example, "SELECT App_Name FROM AppDetailDBModel" sets
   * only the name and leaves the id, value and status at AppDetail's defaults.
   */
  private AppDetail cursorToAppDetail(SQLiteStatement _stmt) {
    final int _columnIndexOfAppId = SQLiteStatementUtil.getColumnIndex(_stmt, "app_id");
    final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndex(_stmt, "App_Name");
    final int _columnIndexOfAppValue = SQLiteStatementUtil.getColumnIndex(_stmt, "App_Value");
    final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndex(_stmt, "Status");
    final AppDetail _vo;
    _vo = new AppDetail();
    // Unlike getAppDetail, which throws on a missing column, this check lets a raw query select
    // any subset of the four columns.
    if (_columnIndexOfAppId != -1) {
      final long _tmpApp_id;
      _tmpApp_id = _stmt.getLong(_columnIndexOfAppId);
      _vo.setAppId(_tmpApp_id);
    }
    if (_columnIndexOfAppName != -1) {
      final String _tmpApp_Name;
      if (_stmt.isNull(_columnIndexOfAppName)) {
        _tmpApp_Name = null;
      } else {
        _tmpApp_Name = _stmt.getText(_columnIndexOfAppName);
      }
      _vo.setAppName(_tmpApp_Name);
    }
    if (_columnIndexOfAppValue != -1) {
      final String _tmpApp_Value;
      if (_stmt.isNull(_columnIndexOfAppValue)) {
        _tmpApp_Value = null;
      } else {
        _tmpApp_Value = _stmt.getText(_columnIndexOfAppValue);
      }
      _vo.setAppValue(_tmpApp_Value);
    }
    if (_columnIndexOfStatus != -1) {
      final boolean _tmpStatus;
      final int _tmp;
      // The long is narrowed to int before the nonzero test. Status 1 or 2 reads true and 0 reads
      // false, but 4294967296 narrows to 0 and reads false.
      _tmp = (int) (_stmt.getLong(_columnIndexOfStatus));
      _tmpStatus = _tmp != 0;
      _vo.setStatus(_tmpStatus);
    }
    return _vo;
  }

  /**
   * Returns an empty list because every column here maps directly to a long, int, double, String
   * or byte[] binding, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertCategory(final Category category) {
    // The flags passed are read-only false and in-transaction true, so the insert runs in a write
    // transaction. The returned long is the rowid of the new row, and a constraint failure under
    // OR ABORT surfaces as an exception instead.
    return DBUtil.performBlocking(database, false, true, (_connection) -> {
      return categoryInsertAdapter.insertAndReturnId(_connection, category);
    });
  }

  @Override
  public long insertCard(final BusinessCard card) {
    // Works the same way as insertCategory but uses the card adapter. An id of 0 yields a new
    // SQLite-assigned id as the return value, while a nonzero id returns that id if the insert
    // succeeds.
    return DBUtil.performBlocking(database, false, true, (_connection) -> {
      return cardInsertAdapter.insertAndReturnId(_connection, card);
    });
  }

  @Override
  public void updateCategory(final Category category) {
    // handle runs the keyed UPDATE in a write transaction. Its affected-row count is discarded, so
    // a caller cannot tell from this method whether a row matched.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      categoryUpdateAdapter.handle(_connection, category);
      return null;
    });
  }

  @Override
  public void updateCard(final BusinessCard card) {
    // Overwrites the whole card row, images included, for the entity's CardId. The lambda returns
    // null only because performBlocking needs a value.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      cardUpdateAdapter.handle(_connection, card);
      return null;
    });
  }

  @Override
  public void updateCardStatus(final long cardId, final int status) {
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final String _sql = "UPDATE CardDBModel SET  Status = ? WHERE  CardId = ?";
      // Prepared on the transaction's connection so the change commits with performBlocking's
      // transaction.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are numbered from 1. Position 1 is the new Status and position 2 is the
        // CardId in the WHERE clause, matching their order in the SQL.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, cardId);
        // A single step executes the UPDATE. No rows come back, and an unknown cardId changes
        // nothing.
        _stmt.step();
      } finally {
        // Closing in finally releases the prepared statement even if binding or stepping throws.
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateCategoryStatus(final long categoryId, final int status) {
    // Same pattern as updateCardStatus but on CategoryDBModel. Only the category row changes:
    // cards that point to this category keep their own Status.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final String _sql = "UPDATE CategoryDBModel SET  Status = ? WHERE  CategoryId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, categoryId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateCardFavourite(final long cardId, final int fav) {
    // Sets only the Favourite column of one card. fav is bound unchanged, so 1 puts the card in
    // getFavouriteCards, 0 removes it, and other values are stored as given and fail the Favourite
    // = 1 filter.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final String _sql = "UPDATE CardDBModel SET  Favourite = ? WHERE  CardId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fav);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, cardId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateAppStatus(final boolean status) {
    // The target row is fixed at app_id = 1 in the SQL, so this method always touches at most that
    // single row. If no such row exists, nothing changes.
    DBUtil.performBlocking(database, false, true, (_connection) -> {
      final String _sql = "UPDATE AppDetailDBModel SET  Status = ? WHERE  app_id = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The boolean is stored as 1 or 0, matching how getAppDetail and cursorToAppDetail turn
        // nonzero into true.
        final int _tmp = status ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<Category> getActiveCategories() {
    // The SQL is built outside the lambda because it has no parameters. The selection keeps only
    // rows with Status = 1 and orders them by id ascending.
    final String _sql = "SELECT * FROM CategoryDBModel WHERE Status = 1  ORDER BY CategoryId ";
    // Runs with read-only true and in-transaction false, so the SELECT takes no write transaction.
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved once, by name, before the loop. getColumnIndexOrThrow
        // throws if SELECT * lacks one of these columns, instead of reading a wrong index.
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CategoryId");
        final int _columnIndexOfCategoryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CategoryName");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Status");
        final List<Category> _result = new ArrayList<Category>();
        // Each step() that returns true yields one Category. An empty result leaves the list
        // empty, never null.
        while (_stmt.step()) {
          final Category _item;
          _item = new Category();
          final long _tmpCategoryId;
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
          _item.setCategoryId(_tmpCategoryId);
          final String _tmpCategoryName;
          if (_stmt.isNull(_columnIndexOfCategoryName)) {
            _tmpCategoryName = null;
          } else {
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName);
          }
          _item.setCategoryName(_tmpCategoryName);
          final boolean _tmpStatus;
          final int _tmp;
          // Any nonzero Status becomes true. Rows reaching this point already passed Status = 1,
          // so this field is true for every returned item.
          _tmp = (int) (_stmt.getLong(_columnIndexOfStatus));
          _tmpStatus = _tmp != 0;
          _item.setStatus(_tmpStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<BusinessCard> getActiveCards() {
    // Active cards are sorted by CategoryId, so cards of one category come out together. Cards
    // that share a CategoryId have no defined order between them.
    final String _sql = "SELECT * FROM CardDBModel WHERE Status = 1 ORDER BY  CategoryId ASC ";
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // As in getActiveCategories, all eighteen column indexes are found once per query and
        // reused for every row.
        final int _columnIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CardId");
        final int _columnIndexOfFrontImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FrontImg");
        final int _columnIndexOfBackImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BackImg");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyName");
        final int _columnIndexOfCompanyTagLine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyTagLine");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonName");
        final int _columnIndexOfPersonJobTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonJobTitle");
        final int _columnIndexOfPersonNumber1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber1");
        final int _columnIndexOfPersonNumber2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber2");
        final int _columnIndexOfPersonEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonEmailId");
        final int _columnIndexOfCompanyAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyAddress");
        final int _columnIndexOfCompanyWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyWebsite");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Note");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CategoryId");
        final int _columnIndexOfFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Favourite");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Longitude");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Status");
        final List<BusinessCard> _result = new ArrayList<BusinessCard>();
        while (_stmt.step()) {
          final BusinessCard _item;
          _item = new BusinessCard();
          final long _tmpCardId;
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId);
          _item.setCardId(_tmpCardId);
          final byte[] _tmpFrontImg;
          // An SQL NULL image becomes a null array, and getBlob is called only on non-null cells.
          if (_stmt.isNull(_columnIndexOfFrontImg)) {
            _tmpFrontImg = null;
          } else {
            _tmpFrontImg = _stmt.getBlob(_columnIndexOfFrontImg);
          }
          _item.setFrontImg(_tmpFrontImg);
          final byte[] _tmpBackImg;
          if (_stmt.isNull(_columnIndexOfBackImg)) {
            _tmpBackImg = null;
          } else {
            _tmpBackImg = _stmt.getBlob(_columnIndexOfBackImg);
          }
          _item.setBackImg(_tmpBackImg);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          _item.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyTagLine;
          if (_stmt.isNull(_columnIndexOfCompanyTagLine)) {
            _tmpCompanyTagLine = null;
          } else {
            _tmpCompanyTagLine = _stmt.getText(_columnIndexOfCompanyTagLine);
          }
          _item.setCompanyTagLine(_tmpCompanyTagLine);
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          _item.setPersonName(_tmpPersonName);
          final String _tmpPersonJobTitle;
          if (_stmt.isNull(_columnIndexOfPersonJobTitle)) {
            _tmpPersonJobTitle = null;
          } else {
            _tmpPersonJobTitle = _stmt.getText(_columnIndexOfPersonJobTitle);
          }
          _item.setPersonJobTitle(_tmpPersonJobTitle);
          final String _tmpPersonNumber1;
          if (_stmt.isNull(_columnIndexOfPersonNumber1)) {
            _tmpPersonNumber1 = null;
          } else {
            _tmpPersonNumber1 = _stmt.getText(_columnIndexOfPersonNumber1);
          }
          _item.setPersonNumber1(_tmpPersonNumber1);
          final String _tmpPersonNumber2;
          if (_stmt.isNull(_columnIndexOfPersonNumber2)) {
            _tmpPersonNumber2 = null;
          } else {
            _tmpPersonNumber2 = _stmt.getText(_columnIndexOfPersonNumber2);
          }
          _item.setPersonNumber2(_tmpPersonNumber2);
          final String _tmpPersonEmailId;
          if (_stmt.isNull(_columnIndexOfPersonEmailId)) {
            _tmpPersonEmailId = null;
          } else {
            _tmpPersonEmailId = _stmt.getText(_columnIndexOfPersonEmailId);
          }
          _item.setPersonEmailId(_tmpPersonEmailId);
          final String _tmpCompanyAddress;
          if (_stmt.isNull(_columnIndexOfCompanyAddress)) {
            _tmpCompanyAddress = null;
          } else {
            _tmpCompanyAddress = _stmt.getText(_columnIndexOfCompanyAddress);
          }
          _item.setCompanyAddress(_tmpCompanyAddress);
          final String _tmpCompanyWebsite;
          if (_stmt.isNull(_columnIndexOfCompanyWebsite)) {
            _tmpCompanyWebsite = null;
          } else {
            _tmpCompanyWebsite = _stmt.getText(_columnIndexOfCompanyWebsite);
          }
          _item.setCompanyWebsite(_tmpCompanyWebsite);
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          _item.setNote(_tmpNote);
          final long _tmpCategoryId;
          // CategoryId is read without a null check, so a NULL cell yields getLong's value for
          // NULL instead of a Java null.
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
          _item.setCategoryId(_tmpCategoryId);
          final boolean _tmpFavourite;
          final int _tmp;
          // Favourite 1 becomes true and 0 becomes false. As with Status, the narrowing to int
          // happens before the nonzero test.
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavourite));
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          // Boxed Double keeps NULL as null. Calling getDouble without the isNull check would turn
          // a missing coordinate into 0.0.
          final Double _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final Double _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpStatus;
          final int _tmp_1;
          // Status is necessarily true here, because the WHERE clause admits only Status = 1.
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfStatus));
          _tmpStatus = _tmp_1 != 0;
          _item.setStatus(_tmpStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<BusinessCard> getCardsByCategory(final long categoryId) {
    // Returns active cards of one category. Every returned row has the same CategoryId, so the
    // ORDER BY on that column does not fix the order among them.
    final String _sql = "SELECT * FROM CardDBModel WHERE Status = 1 AND CategoryId = ?  ORDER BY CategoryId ASC  ";
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The category id must be bound before the first step(). An unknown id simply yields an
        // empty list.
        _stmt.bindLong(_argIndex, categoryId);
        final int _columnIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CardId");
        final int _columnIndexOfFrontImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FrontImg");
        final int _columnIndexOfBackImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BackImg");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyName");
        final int _columnIndexOfCompanyTagLine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyTagLine");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonName");
        final int _columnIndexOfPersonJobTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonJobTitle");
        final int _columnIndexOfPersonNumber1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber1");
        final int _columnIndexOfPersonNumber2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber2");
        final int _columnIndexOfPersonEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonEmailId");
        final int _columnIndexOfCompanyAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyAddress");
        final int _columnIndexOfCompanyWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyWebsite");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Note");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CategoryId");
        final int _columnIndexOfFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Favourite");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Longitude");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Status");
        final List<BusinessCard> _result = new ArrayList<BusinessCard>();
        while (_stmt.step()) {
          final BusinessCard _item;
          _item = new BusinessCard();
          final long _tmpCardId;
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId);
          _item.setCardId(_tmpCardId);
          final byte[] _tmpFrontImg;
          if (_stmt.isNull(_columnIndexOfFrontImg)) {
            _tmpFrontImg = null;
          } else {
            _tmpFrontImg = _stmt.getBlob(_columnIndexOfFrontImg);
          }
          _item.setFrontImg(_tmpFrontImg);
          final byte[] _tmpBackImg;
          if (_stmt.isNull(_columnIndexOfBackImg)) {
            _tmpBackImg = null;
          } else {
            _tmpBackImg = _stmt.getBlob(_columnIndexOfBackImg);
          }
          _item.setBackImg(_tmpBackImg);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          _item.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyTagLine;
          if (_stmt.isNull(_columnIndexOfCompanyTagLine)) {
            _tmpCompanyTagLine = null;
          } else {
            _tmpCompanyTagLine = _stmt.getText(_columnIndexOfCompanyTagLine);
          }
          _item.setCompanyTagLine(_tmpCompanyTagLine);
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          _item.setPersonName(_tmpPersonName);
          final String _tmpPersonJobTitle;
          if (_stmt.isNull(_columnIndexOfPersonJobTitle)) {
            _tmpPersonJobTitle = null;
          } else {
            _tmpPersonJobTitle = _stmt.getText(_columnIndexOfPersonJobTitle);
          }
          _item.setPersonJobTitle(_tmpPersonJobTitle);
          final String _tmpPersonNumber1;
          if (_stmt.isNull(_columnIndexOfPersonNumber1)) {
            _tmpPersonNumber1 = null;
          } else {
            _tmpPersonNumber1 = _stmt.getText(_columnIndexOfPersonNumber1);
          }
          _item.setPersonNumber1(_tmpPersonNumber1);
          final String _tmpPersonNumber2;
          if (_stmt.isNull(_columnIndexOfPersonNumber2)) {
            _tmpPersonNumber2 = null;
          } else {
            _tmpPersonNumber2 = _stmt.getText(_columnIndexOfPersonNumber2);
          }
          _item.setPersonNumber2(_tmpPersonNumber2);
          final String _tmpPersonEmailId;
          if (_stmt.isNull(_columnIndexOfPersonEmailId)) {
            _tmpPersonEmailId = null;
          } else {
            _tmpPersonEmailId = _stmt.getText(_columnIndexOfPersonEmailId);
          }
          _item.setPersonEmailId(_tmpPersonEmailId);
          final String _tmpCompanyAddress;
          if (_stmt.isNull(_columnIndexOfCompanyAddress)) {
            _tmpCompanyAddress = null;
          } else {
            _tmpCompanyAddress = _stmt.getText(_columnIndexOfCompanyAddress);
          }
          _item.setCompanyAddress(_tmpCompanyAddress);
          final String _tmpCompanyWebsite;
          if (_stmt.isNull(_columnIndexOfCompanyWebsite)) {
            _tmpCompanyWebsite = null;
          } else {
            _tmpCompanyWebsite = _stmt.getText(_columnIndexOfCompanyWebsite);
          }
          _item.setCompanyWebsite(_tmpCompanyWebsite);
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          _item.setNote(_tmpNote);
          final long _tmpCategoryId;
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
          _item.setCategoryId(_tmpCategoryId);
          final boolean _tmpFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavourite));
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          final Double _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final Double _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpStatus;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfStatus));
          _tmpStatus = _tmp_1 != 0;
          _item.setStatus(_tmpStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<BusinessCard> getFavouriteCards() {
    // Returns cards with both Status and Favourite equal to 1, sorted by PersonName ascending. In
    // SQLite, rows with a NULL PersonName sort before any name.
    final String _sql = "SELECT * FROM CardDBModel WHERE Status = 1 AND  Favourite  = 1 ORDER BY  PersonName ASC  ";
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CardId");
        final int _columnIndexOfFrontImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FrontImg");
        final int _columnIndexOfBackImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BackImg");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyName");
        final int _columnIndexOfCompanyTagLine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyTagLine");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonName");
        final int _columnIndexOfPersonJobTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonJobTitle");
        final int _columnIndexOfPersonNumber1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber1");
        final int _columnIndexOfPersonNumber2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber2");
        final int _columnIndexOfPersonEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonEmailId");
        final int _columnIndexOfCompanyAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyAddress");
        final int _columnIndexOfCompanyWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyWebsite");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Note");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CategoryId");
        final int _columnIndexOfFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Favourite");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Longitude");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Status");
        final List<BusinessCard> _result = new ArrayList<BusinessCard>();
        while (_stmt.step()) {
          final BusinessCard _item;
          _item = new BusinessCard();
          final long _tmpCardId;
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId);
          _item.setCardId(_tmpCardId);
          final byte[] _tmpFrontImg;
          if (_stmt.isNull(_columnIndexOfFrontImg)) {
            _tmpFrontImg = null;
          } else {
            _tmpFrontImg = _stmt.getBlob(_columnIndexOfFrontImg);
          }
          _item.setFrontImg(_tmpFrontImg);
          final byte[] _tmpBackImg;
          if (_stmt.isNull(_columnIndexOfBackImg)) {
            _tmpBackImg = null;
          } else {
            _tmpBackImg = _stmt.getBlob(_columnIndexOfBackImg);
          }
          _item.setBackImg(_tmpBackImg);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          _item.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyTagLine;
          if (_stmt.isNull(_columnIndexOfCompanyTagLine)) {
            _tmpCompanyTagLine = null;
          } else {
            _tmpCompanyTagLine = _stmt.getText(_columnIndexOfCompanyTagLine);
          }
          _item.setCompanyTagLine(_tmpCompanyTagLine);
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          _item.setPersonName(_tmpPersonName);
          final String _tmpPersonJobTitle;
          if (_stmt.isNull(_columnIndexOfPersonJobTitle)) {
            _tmpPersonJobTitle = null;
          } else {
            _tmpPersonJobTitle = _stmt.getText(_columnIndexOfPersonJobTitle);
          }
          _item.setPersonJobTitle(_tmpPersonJobTitle);
          final String _tmpPersonNumber1;
          if (_stmt.isNull(_columnIndexOfPersonNumber1)) {
            _tmpPersonNumber1 = null;
          } else {
            _tmpPersonNumber1 = _stmt.getText(_columnIndexOfPersonNumber1);
          }
          _item.setPersonNumber1(_tmpPersonNumber1);
          final String _tmpPersonNumber2;
          if (_stmt.isNull(_columnIndexOfPersonNumber2)) {
            _tmpPersonNumber2 = null;
          } else {
            _tmpPersonNumber2 = _stmt.getText(_columnIndexOfPersonNumber2);
          }
          _item.setPersonNumber2(_tmpPersonNumber2);
          final String _tmpPersonEmailId;
          if (_stmt.isNull(_columnIndexOfPersonEmailId)) {
            _tmpPersonEmailId = null;
          } else {
            _tmpPersonEmailId = _stmt.getText(_columnIndexOfPersonEmailId);
          }
          _item.setPersonEmailId(_tmpPersonEmailId);
          final String _tmpCompanyAddress;
          if (_stmt.isNull(_columnIndexOfCompanyAddress)) {
            _tmpCompanyAddress = null;
          } else {
            _tmpCompanyAddress = _stmt.getText(_columnIndexOfCompanyAddress);
          }
          _item.setCompanyAddress(_tmpCompanyAddress);
          final String _tmpCompanyWebsite;
          if (_stmt.isNull(_columnIndexOfCompanyWebsite)) {
            _tmpCompanyWebsite = null;
          } else {
            _tmpCompanyWebsite = _stmt.getText(_columnIndexOfCompanyWebsite);
          }
          _item.setCompanyWebsite(_tmpCompanyWebsite);
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          _item.setNote(_tmpNote);
          final long _tmpCategoryId;
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
          _item.setCategoryId(_tmpCategoryId);
          final boolean _tmpFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavourite));
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          final Double _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final Double _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpStatus;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfStatus));
          _tmpStatus = _tmp_1 != 0;
          _item.setStatus(_tmpStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public AppDetail getAppDetail() {
    // Reads the single settings row with app_id = 1, whose key is fixed in the SQL just as in
    // updateAppStatus.
    final String _sql = "SELECT * FROM   AppDetailDBModel   WHERE  app_id = 1";
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // These lookups throw if the table lacks any of the four columns, unlike
        // cursorToAppDetail, which tolerates missing ones.
        final int _columnIndexOfAppId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_id");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "App_Name");
        final int _columnIndexOfAppValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "App_Value");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Status");
        final AppDetail _result;
        // Only the first row is read. With no app_id = 1 row, the method returns null, so callers
        // must handle a null result.
        if (_stmt.step()) {
          _result = new AppDetail();
          final long _tmpApp_id;
          _tmpApp_id = _stmt.getLong(_columnIndexOfAppId);
          _result.setAppId(_tmpApp_id);
          final String _tmpApp_Name;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpApp_Name = null;
          } else {
            _tmpApp_Name = _stmt.getText(_columnIndexOfAppName);
          }
          _result.setAppName(_tmpApp_Name);
          final String _tmpApp_Value;
          if (_stmt.isNull(_columnIndexOfAppValue)) {
            _tmpApp_Value = null;
          } else {
            _tmpApp_Value = _stmt.getText(_columnIndexOfAppValue);
          }
          _result.setAppValue(_tmpApp_Value);
          final boolean _tmpStatus;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfStatus));
          _tmpStatus = _tmp != 0;
          _result.setStatus(_tmpStatus);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<BusinessCard> searchCards(final String q, final int offset) {
    // Returns one page of at most 25 active cards whose company name, person name or company
    // address matches q, sorted by person name. The offset selects the page.
    final String _sql = "SELECT * FROM CardDBModel WHERE Status = 1 AND (CompanyName LIKE ? OR PersonName LIKE ? OR CompanyAddress LIKE ?)   ORDER BY  PersonName ASC   LIMIT  25  OFFSET ?";
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // q is bound unchanged to all three LIKE placeholders, so any wildcards must come from the
        // caller. "%acme%" matches anywhere in the value, and "acme" matches only a whole value,
        // ignoring ASCII case. A null q makes each LIKE yield NULL, so no row matches.
        if (q == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, q);
        }
        _argIndex = 2;
        if (q == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, q);
        }
        _argIndex = 3;
        if (q == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, q);
        }
        _argIndex = 4;
        // The offset counts rows, not pages. An offset of 0 gives rows 1 to 25 and an offset of 50
        // gives rows 51 to 75. Past the end the list is empty.
        _stmt.bindLong(_argIndex, offset);
        final int _columnIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CardId");
        final int _columnIndexOfFrontImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FrontImg");
        final int _columnIndexOfBackImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BackImg");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyName");
        final int _columnIndexOfCompanyTagLine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyTagLine");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonName");
        final int _columnIndexOfPersonJobTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonJobTitle");
        final int _columnIndexOfPersonNumber1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber1");
        final int _columnIndexOfPersonNumber2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber2");
        final int _columnIndexOfPersonEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonEmailId");
        final int _columnIndexOfCompanyAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyAddress");
        final int _columnIndexOfCompanyWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyWebsite");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Note");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CategoryId");
        final int _columnIndexOfFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Favourite");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Longitude");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Status");
        final List<BusinessCard> _result = new ArrayList<BusinessCard>();
        while (_stmt.step()) {
          final BusinessCard _item;
          _item = new BusinessCard();
          final long _tmpCardId;
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId);
          _item.setCardId(_tmpCardId);
          final byte[] _tmpFrontImg;
          if (_stmt.isNull(_columnIndexOfFrontImg)) {
            _tmpFrontImg = null;
          } else {
            _tmpFrontImg = _stmt.getBlob(_columnIndexOfFrontImg);
          }
          _item.setFrontImg(_tmpFrontImg);
          final byte[] _tmpBackImg;
          if (_stmt.isNull(_columnIndexOfBackImg)) {
            _tmpBackImg = null;
          } else {
            _tmpBackImg = _stmt.getBlob(_columnIndexOfBackImg);
          }
          _item.setBackImg(_tmpBackImg);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          _item.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyTagLine;
          if (_stmt.isNull(_columnIndexOfCompanyTagLine)) {
            _tmpCompanyTagLine = null;
          } else {
            _tmpCompanyTagLine = _stmt.getText(_columnIndexOfCompanyTagLine);
          }
          _item.setCompanyTagLine(_tmpCompanyTagLine);
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          _item.setPersonName(_tmpPersonName);
          final String _tmpPersonJobTitle;
          if (_stmt.isNull(_columnIndexOfPersonJobTitle)) {
            _tmpPersonJobTitle = null;
          } else {
            _tmpPersonJobTitle = _stmt.getText(_columnIndexOfPersonJobTitle);
          }
          _item.setPersonJobTitle(_tmpPersonJobTitle);
          final String _tmpPersonNumber1;
          if (_stmt.isNull(_columnIndexOfPersonNumber1)) {
            _tmpPersonNumber1 = null;
          } else {
            _tmpPersonNumber1 = _stmt.getText(_columnIndexOfPersonNumber1);
          }
          _item.setPersonNumber1(_tmpPersonNumber1);
          final String _tmpPersonNumber2;
          if (_stmt.isNull(_columnIndexOfPersonNumber2)) {
            _tmpPersonNumber2 = null;
          } else {
            _tmpPersonNumber2 = _stmt.getText(_columnIndexOfPersonNumber2);
          }
          _item.setPersonNumber2(_tmpPersonNumber2);
          final String _tmpPersonEmailId;
          if (_stmt.isNull(_columnIndexOfPersonEmailId)) {
            _tmpPersonEmailId = null;
          } else {
            _tmpPersonEmailId = _stmt.getText(_columnIndexOfPersonEmailId);
          }
          _item.setPersonEmailId(_tmpPersonEmailId);
          final String _tmpCompanyAddress;
          if (_stmt.isNull(_columnIndexOfCompanyAddress)) {
            _tmpCompanyAddress = null;
          } else {
            _tmpCompanyAddress = _stmt.getText(_columnIndexOfCompanyAddress);
          }
          _item.setCompanyAddress(_tmpCompanyAddress);
          final String _tmpCompanyWebsite;
          if (_stmt.isNull(_columnIndexOfCompanyWebsite)) {
            _tmpCompanyWebsite = null;
          } else {
            _tmpCompanyWebsite = _stmt.getText(_columnIndexOfCompanyWebsite);
          }
          _item.setCompanyWebsite(_tmpCompanyWebsite);
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          _item.setNote(_tmpNote);
          final long _tmpCategoryId;
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
          _item.setCategoryId(_tmpCategoryId);
          final boolean _tmpFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavourite));
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          final Double _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final Double _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpStatus;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfStatus));
          _tmpStatus = _tmp_1 != 0;
          _item.setStatus(_tmpStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<BusinessCard> searchCardsInCategory(final String q, final long categoryId,
      final int offset) {
    // Same search as searchCards, limited to one category. CategoryId is the first placeholder,
    // which moves the three LIKE values to positions 2 to 4 and the offset to position 5.
    final String _sql = "SELECT * FROM CardDBModel WHERE Status = 1 AND CategoryId = ? AND (CompanyName LIKE ? OR PersonName LIKE ? OR CompanyAddress LIKE ?)  ORDER BY PersonName ASC  LIMIT   25  OFFSET ?";
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The bind order must follow the placeholder order in the SQL. Binding q at position 1
        // would compare a string with CategoryId and return no rows.
        _stmt.bindLong(_argIndex, categoryId);
        _argIndex = 2;
        // A null q binds NULL at all three LIKE positions, and the result is an empty list.
        if (q == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, q);
        }
        _argIndex = 3;
        if (q == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, q);
        }
        _argIndex = 4;
        if (q == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, q);
        }
        _argIndex = 5;
        // The offset is at position 5 here, not 4. With 60 matching cards, an offset of 25 returns
        // cards 26 to 50.
        _stmt.bindLong(_argIndex, offset);
        final int _columnIndexOfCardId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CardId");
        final int _columnIndexOfFrontImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "FrontImg");
        final int _columnIndexOfBackImg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "BackImg");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyName");
        final int _columnIndexOfCompanyTagLine = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyTagLine");
        final int _columnIndexOfPersonName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonName");
        final int _columnIndexOfPersonJobTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonJobTitle");
        final int _columnIndexOfPersonNumber1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber1");
        final int _columnIndexOfPersonNumber2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonNumber2");
        final int _columnIndexOfPersonEmailId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PersonEmailId");
        final int _columnIndexOfCompanyAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyAddress");
        final int _columnIndexOfCompanyWebsite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CompanyWebsite");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Note");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CategoryId");
        final int _columnIndexOfFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Favourite");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Longitude");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Status");
        final List<BusinessCard> _result = new ArrayList<BusinessCard>();
        while (_stmt.step()) {
          final BusinessCard _item;
          _item = new BusinessCard();
          final long _tmpCardId;
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId);
          _item.setCardId(_tmpCardId);
          final byte[] _tmpFrontImg;
          if (_stmt.isNull(_columnIndexOfFrontImg)) {
            _tmpFrontImg = null;
          } else {
            _tmpFrontImg = _stmt.getBlob(_columnIndexOfFrontImg);
          }
          _item.setFrontImg(_tmpFrontImg);
          final byte[] _tmpBackImg;
          if (_stmt.isNull(_columnIndexOfBackImg)) {
            _tmpBackImg = null;
          } else {
            _tmpBackImg = _stmt.getBlob(_columnIndexOfBackImg);
          }
          _item.setBackImg(_tmpBackImg);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          _item.setCompanyName(_tmpCompanyName);
          final String _tmpCompanyTagLine;
          if (_stmt.isNull(_columnIndexOfCompanyTagLine)) {
            _tmpCompanyTagLine = null;
          } else {
            _tmpCompanyTagLine = _stmt.getText(_columnIndexOfCompanyTagLine);
          }
          _item.setCompanyTagLine(_tmpCompanyTagLine);
          final String _tmpPersonName;
          if (_stmt.isNull(_columnIndexOfPersonName)) {
            _tmpPersonName = null;
          } else {
            _tmpPersonName = _stmt.getText(_columnIndexOfPersonName);
          }
          _item.setPersonName(_tmpPersonName);
          final String _tmpPersonJobTitle;
          if (_stmt.isNull(_columnIndexOfPersonJobTitle)) {
            _tmpPersonJobTitle = null;
          } else {
            _tmpPersonJobTitle = _stmt.getText(_columnIndexOfPersonJobTitle);
          }
          _item.setPersonJobTitle(_tmpPersonJobTitle);
          final String _tmpPersonNumber1;
          if (_stmt.isNull(_columnIndexOfPersonNumber1)) {
            _tmpPersonNumber1 = null;
          } else {
            _tmpPersonNumber1 = _stmt.getText(_columnIndexOfPersonNumber1);
          }
          _item.setPersonNumber1(_tmpPersonNumber1);
          final String _tmpPersonNumber2;
          if (_stmt.isNull(_columnIndexOfPersonNumber2)) {
            _tmpPersonNumber2 = null;
          } else {
            _tmpPersonNumber2 = _stmt.getText(_columnIndexOfPersonNumber2);
          }
          _item.setPersonNumber2(_tmpPersonNumber2);
          final String _tmpPersonEmailId;
          if (_stmt.isNull(_columnIndexOfPersonEmailId)) {
            _tmpPersonEmailId = null;
          } else {
            _tmpPersonEmailId = _stmt.getText(_columnIndexOfPersonEmailId);
          }
          _item.setPersonEmailId(_tmpPersonEmailId);
          final String _tmpCompanyAddress;
          if (_stmt.isNull(_columnIndexOfCompanyAddress)) {
            _tmpCompanyAddress = null;
          } else {
            _tmpCompanyAddress = _stmt.getText(_columnIndexOfCompanyAddress);
          }
          _item.setCompanyAddress(_tmpCompanyAddress);
          final String _tmpCompanyWebsite;
          if (_stmt.isNull(_columnIndexOfCompanyWebsite)) {
            _tmpCompanyWebsite = null;
          } else {
            _tmpCompanyWebsite = _stmt.getText(_columnIndexOfCompanyWebsite);
          }
          _item.setCompanyWebsite(_tmpCompanyWebsite);
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          _item.setNote(_tmpNote);
          final long _tmpCategoryId;
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
          _item.setCategoryId(_tmpCategoryId);
          final boolean _tmpFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfFavourite));
          _tmpFavourite = _tmp != 0;
          _item.setFavourite(_tmpFavourite);
          final Double _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final Double _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpStatus;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfStatus));
          _tmpStatus = _tmp_1 != 0;
          _item.setStatus(_tmpStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int countMatches(final SupportSQLiteQuery query) {
    // Converts the caller's query into Room's raw form, which keeps the SQL text and a function
    // that binds its arguments. Both are captured before entering the lambda.
    final RoomRawQuery _argsQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _argsQuery.getSql();
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments are bound onto the fresh statement before the first step(). Without this,
        // placeholders in the caller's SQL would stay unbound.
        _argsQuery.getBindingFunction().invoke(_stmt);
        final int _result;
        if (_stmt.step()) {
          // Reads column 0 of the first row only, so the caller's SQL should put the count first,
          // as in SELECT COUNT(*). The long is narrowed to int, and values beyond the int range
          // wrap.
          _result = (int) (_stmt.getLong(0));
        } else {
          // An empty result gives 0 rather than an error. Rows after the first are never read.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean exists(final SupportSQLiteQuery query) {
    final RoomRawQuery _argsQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _argsQuery.getSql();
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The caller's arguments are bound first, and only the first column of the first row
        // decides the result.
        _argsQuery.getBindingFunction().invoke(_stmt);
        final boolean _result;
        // True when that first column is nonzero, so SELECT 1 or SELECT COUNT(*) with a positive
        // count gives true. No row, or a 0 in that column, gives false.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public AppDetail queryAppDetail(final SupportSQLiteQuery query) {
    final RoomRawQuery _argsQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _argsQuery.getSql();
    return DBUtil.performBlocking(database, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The caller's SQL may select any columns. Binding happens here, and mapping is left to
        // cursorToAppDetail, which skips columns that were not selected.
        _argsQuery.getBindingFunction().invoke(_stmt);
        final AppDetail _result;
        if (_stmt.step()) {
          // Only the first row is mapped, and any further rows the query produces are ignored.
          _result = cursorToAppDetail(_stmt);
        } else {
          // With no row the result is null, matching getAppDetail's behavior.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
