/*
 * Configures the helper for the database file data.db at schema version 1. When the database is
 * first created, it runs the location_item table statement from DataBases.
 */
package com.kakao.taxi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.kakao.taxi.common.database.DatabaseHelper;

public class DatabaseWrapper extends DatabaseHelper implements DatabaseHelper.DatabaseListener {

    public DatabaseWrapper(Context context) {
        super(context);
    }

    @Override
    public String getDBName() {
        return "data.db";
    }

    @Override
    public int getDBVersion() {
        return 1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DataBases._CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
