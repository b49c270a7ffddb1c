/*
 * Builds the Room database for the app and hands it out through a lazily created singleton. The
 * constructor stores the database in a static field. A creation callback seeds it on a background
 * thread with one AppDetailDBModel row and one CategoryDBModel row per name in the category name
 * array. The seeding reaches the database again through getInstance and the card dao, so it relies
 * on the singleton already holding this manager.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Objects;

import res.ArrayResources;
import res.StringIds;

public class DatabaseManager {
    private final Context context;
    /**
     * Static, so every construction replaces it; getDatabase returns this shared field.
     */
    public static AppDatabase database;
    public static String databaseName = "BusinessCardHolder";
    private static DatabaseManager instance;

    public DatabaseManager(Context context) {
        this.context = context;
        EditText editText = new EditText(context);
        editText.setText(context.getResources().getString(StringIds.DEFAULT_TEXT));
        editText.getText().toString();

        // Room opens the file lazily, so the callback runs on the first real database access, not
        // during build.
        database = Room.databaseBuilder(context, AppDatabase.class, databaseName)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // onCreate runs only when a new database file is created, not on later
                        // opens, so the default rows are seeded once per new file.
                        super.onCreate(db);
                        // Seed the default rows when the database is first created
                        new Thread(() -> {
                            try {
                                // The insert statement is passed as a raw query to a dao method.
                                getInstance(context)
                                        .getDatabase()
                                        .cardDao()
                                        .countMatches(new SimpleSQLiteQuery("INSERT INTO  AppDetailDBModel (App_Name,App_Value,Status) VALUES ('auth','auth',0) "));

                                // Each category name is bound as a query argument and inserted
                                // with status '1'; an empty array inserts no categories.
                                for (int i = 0; i < context.getResources().getStringArray(ArrayResources.CATEGORY_NAMES).length; i++) {
                                    getInstance(context)
                                            .getDatabase()
                                            .cardDao()
                                            .exists(new SimpleSQLiteQuery("INSERT INTO  CategoryDBModel (CategoryName,Status) VALUES (?,'1') ",
                                                    new Object[]{context.getResources().getStringArray(ArrayResources.CATEGORY_NAMES)[i]}));
                                }
                            } catch (Exception e) {
                                // Any failure stops the seeding at that point, and rows already
                                // inserted stay in the database.
                                LogToastUtil.logTagged("SQLITE", Objects.requireNonNull(e.getMessage()),
                                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        }).start();
                    }
                }).build();
    }

    /**
     * synchronized makes concurrent first calls produce a single instance.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
