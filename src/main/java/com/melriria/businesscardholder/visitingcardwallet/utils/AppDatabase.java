/*
 * Room database type whose one DAO accessor, cardDao, AppDatabase_Impl implements.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import androidx.room.RoomDatabase;

import carddb.CardDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CardDao cardDao();
}
