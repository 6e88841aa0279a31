// Stand-in for KinsightResolver of the Kinsight analytics SDK (not served by any registry):
// one instance per app key, keeping the rows it is given in memory.
package com.kakao.kinsight.sdk.android;

import android.content.ContentValues;
import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class KinsightResolver {
    private static final Map<String, KinsightResolver> INSTANCES = new HashMap<>();

    private final Map<String, ContentValues> tables = new HashMap<>();

    private KinsightResolver() {
    }

    public static synchronized KinsightResolver getInstance(Context context, String appKey) {
        KinsightResolver resolver = INSTANCES.get(appKey);
        if (resolver == null) {
            resolver = new KinsightResolver();
            INSTANCES.put(appKey, resolver);
        }
        return resolver;
    }

    /** Merges the values into the table's single row; returns the number of rows touched. */
    public synchronized int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = tables.get(table);
        if (row == null) {
            row = new ContentValues();
            tables.put(table, row);
        }
        row.putAll(values);
        return 1;
    }

    public synchronized ContentValues query(String table) {
        ContentValues row = tables.get(table);
        return row == null ? new ContentValues() : new ContentValues(row);
    }
}
