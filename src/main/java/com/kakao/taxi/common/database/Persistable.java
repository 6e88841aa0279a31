package com.kakao.taxi.common.database;

import android.content.ContentValues;

/**
 * A row a BaseDAO stores: its column values and its primary key as SQL text.
 */
public interface Persistable<T> {
    ContentValues toContentValues();

    String getPrimaryKey();
}
