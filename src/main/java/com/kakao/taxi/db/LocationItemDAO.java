/*
 * Reads and writes LocationItem rows in the location_item table through one lazily created
 * instance. populateObject turns rows back into items, and lookups go by key. History is read per
 * source with the newest first. Deletes can remove everything, a whole source, chosen items of a
 * source, or one item by key.
 */
package com.kakao.taxi.db;

import android.database.Cursor;

import com.kakao.taxi.common.database.BaseDAO;
import com.kakao.taxi.common.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 위치 정보 DAO
 */
public class LocationItemDAO extends BaseDAO<LocationItem> {

    public static final String TABLE_NAME = "location_item";

    private static LocationItemDAO instance;

    public static LocationItemDAO instance() {
        // The second null check inside the class lock keeps two threads from both creating an
        // instance.
        if (instance == null) synchronized (LocationItemDAO.class) {
            if (instance == null) instance = new LocationItemDAO();
        }
        return instance;
    }

    private LocationItemDAO() {
        super(TABLE_NAME);
    }

    @Override
    public String getPrimaryColumnName() {
        return LocationItem.COL_KEY;
    }

    @Override
    public LocationItem populateObject(Cursor cursor) {
        final LocationItem locationItem = new LocationItem();
        // Source and type are set before setKey, so the stored key overrides the one these setters
        // compute; a name not in the enum makes valueOf throw IllegalArgumentException.
        locationItem.setSource(LocationItem.Source.valueOf(cursor.getString(cursor.getColumnIndex(LocationItem.COL_SOURCE))));
        locationItem.setType(LocationItem.Type.valueOf(cursor.getString(cursor.getColumnIndex(LocationItem.COL_TYPE))));
        locationItem.setKey(cursor.getString(cursor.getColumnIndex(LocationItem.COL_KEY)));
        locationItem.setSelectedAt(cursor.getLong(cursor.getColumnIndex(LocationItem.COL_SELECTED_AT)));
        try {
            // Invalid JSON is logged and the item keeps an empty v.
            locationItem.setV(new JSONObject(cursor.getString(cursor.getColumnIndex(LocationItem.COL_V))));
        } catch (final JSONException e) {
            Logger.e(this, e);
        }
        return locationItem;
    }


    /**
     * 위치 정보 가져오기
     *
     * @return DB에 해당 Row가 존재하지 않는 경우 Null
     */
    public LocationItem getLocationItem(int r) {
        LocationItem item = null;
        // The condition is built by concatenation, e.g. r = 5 gives key=5; the first matching row
        // is returned, or null when there is none.
        final Cursor cs = this.getDB().query(this.tableName, null, getPrimaryColumnName() + "=" + r, null, null, null, null);
        if (cs != null) {
            cs.moveToFirst();
            if (cs.getCount() == 0) {
                if (!cs.isClosed()) cs.close();
            } else if (cs != null) {
                item = populateObject(cs);
                if (!cs.isClosed()) cs.close();
            }
        }
        return item;
    }

    public LocationItem getLocation(String key) {
        LocationItem item = null;
        // The key is bound as a parameter; a null key becomes the text null through
        // String.valueOf. The finally block closes the cursor on any exit.
        final Cursor cs = this.getDB().query(this.tableName, null, getPrimaryColumnName() + "=?", new String[]{String.valueOf(key)}, null, null, null);
        if (cs != null) try {
            cs.moveToFirst();
            if (cs.getCount() == 0) {
                if (!cs.isClosed()) cs.close();
            } else if (cs != null) {
                item = populateObject(cs);
                if (!cs.isClosed()) cs.close();
            }
        } finally {
            if (!cs.isClosed()) cs.close();
        }
        return item;
    }

    public List<LocationItem> getHistory(int limit, LocationItem.Source s) {
        List<LocationItem> list = null;
        // Returns rows of source s with the newest selected_at first; a limit of -1 means no LIMIT
        // clause, e.g. 10 gives at most ten rows.
        final Cursor cs = this.getDB().query(this.tableName, null, LocationItem.COL_SOURCE + "=\"" + s.name() + "\"", null, null, null, "selected_at DESC", limit == -1 ? null : "" + limit);
        if (cs != null) {
            cs.moveToFirst();
            // No rows gives null, not an empty list.
            if (cs.getCount() == 0) {
                if (!cs.isClosed()) cs.close();
            } else {
                int idx = 1;
                list = new ArrayList<LocationItem>();
                do {
                    final LocationItem item = populateObject(cs);
                    // A continue in a do-while still reaches moveToNext, so rows without a key are
                    // skipped and not numbered: keys a, null, b get idx 1 and 2.
                    if (item.getKey() == null) continue;
                    item.setIndex(idx++);
                    list.add(item);
                } while (cs.moveToNext());
                if (!cs.isClosed()) cs.close();
            }
        }
        return list;
    }

    public void deleteAll() {
        this.getDB().delete(this.tableName, null, null);
    }

    public void deleteHistory(LocationItem.Source s) {
        this.getDB().delete(this.tableName, String.format("%s=\"%s\"", LocationItem.COL_SOURCE, s.name()), null);
    }

    public void deleteHistory(LocationItem.Source s, Collection<LocationItem> c) {
        for (final LocationItem item : c) {
            // Each item gets its own delete matching both key and source, so items stored under
            // another source stay.
            final String whereCaulse = this.getPrimaryColumnName() + "=? and " + LocationItem.COL_SOURCE + "=?";
            final String[] whereArgs = new String[]{String.valueOf(item.getKey()), String.valueOf(s.name())};
            this.getDB().delete(this.tableName, whereCaulse, whereArgs);
        }
    }

    public void delete(LocationItem item) {
        final String whereClause = this.getPrimaryColumnName() + "=?";
        final String[] whereArgs = new String[]{String.valueOf(item.getKey())};
        // Deletes by key alone, whatever the source.
        this.getDB().delete(this.tableName, whereClause, whereArgs);
    }

}
