/*
 * Wraps one lazily built SQLiteOpenHelper per instance, created on the first getWritableDatabase
 * or getReadableDatabase call from the getDBName and getDBVersion values at that moment. Its
 * create and upgrade callbacks go to this object when the subclass implements DatabaseListener,
 * and are ignored otherwise. The static instance is whatever setInstance last stored, and is null
 * until then.
 */
package com.kakao.taxi.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database under the name and version the subclass gives; a subclass that is a
 * DatabaseListener builds and upgrades the schema. The application registers one instance, which
 * getInstance returns.
 */
public abstract class DatabaseHelper {

    public interface DatabaseListener {
        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static DatabaseHelper instance;

    private final Context context;
    private SQLiteOpenHelper openHelper;

    public DatabaseHelper(Context context) {
        // Keeps the application context, so a helper built from an activity does not keep that
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract String getDBName();

    public abstract int getDBVersion();

    /**
     * Synchronized so that two threads opening the database at the same moment cannot build two
     * open helpers for one file.
     */
    private synchronized SQLiteOpenHelper getOpenHelper() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(context, getDBName(), null, getDBVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    if (DatabaseHelper.this instanceof DatabaseListener) {
                        ((DatabaseListener) DatabaseHelper.this).onCreate(db);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (DatabaseHelper.this instanceof DatabaseListener) {
                        ((DatabaseListener) DatabaseHelper.this).onUpgrade(db, oldVersion, newVersion);
                    }
                }
            };
        }
        return openHelper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return getOpenHelper().getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return getOpenHelper().getReadableDatabase();
    }

    /**
     * The open helper is kept after closing, so a later get...Database call reopens the database
     * through it.
     */
    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
    }

    public static void setInstance(DatabaseHelper helper) {
        instance = helper;
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }
}
