package com.kakao.taxi.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the rows of one table of the app database (the helper the application
 * registers).
 */
public abstract class BaseDAO<T extends Persistable<T>> {

    protected final String tableName;

    protected BaseDAO(String tableName) {
        this.tableName = tableName;
    }

    public abstract String getPrimaryColumnName();

    public abstract T populateObject(Cursor cursor);

    protected SQLiteDatabase getDB() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * Stores the item; a row with the same primary key is replaced.
     */
    public void insertOrUpdate(T item) {
        getDB().insertWithOnConflict(tableName, null, item.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }
}
