/*
 * Models a chosen or remembered location. The place data lives in one JSON object v (name,
 * addresses, coordinates, id and more), while source and type say where the item came from. A key
 * hashed from source, type, title and coordinates identifies the row when the DAO stores it, and
 * is recomputed whenever source or type is set. Items can be built from JSON, map points or
 * Android locations, written to database rows through toContentValues, and passed between
 * components as Parcelables.
 */
package com.kakao.taxi.db;

import android.content.ContentValues;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.taxi.common.database.Persistable;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.vectormap.MapPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationItem implements Parcelable, Persistable<LocationItem> {

    public static final String COL_KEY = "key";
    public static final String COL_SOURCE = "source";
    public static final String COL_TYPE = "type";
    public static final String COL_SELECTED_AT = "selected_at";
    public static final String COL_V = "v";

    public static enum Source {
        UNKNOWN,
        HISTORY_START,
        HISTORY_END
    }

    public static enum Type {
        UNKNOWN,
        CURRENT,
        DIRECT_INPUT,
        ADDRESS_RESULT,
        PLACE_RESULT,
        MAP_POINT
    }

    public static enum SelectType {
        UNKNOWN,
        SEARCH,
        HISTORY,
        MAP,
        CURRENT,
        INPUT,
        TAB
    }

    public LocationItem() {
        super();
    }

    private Source source = Source.UNKNOWN;
    private Type type = Type.UNKNOWN;
    /**
     * Select type is neither part of the key nor stored in the database; it travels only through
     * parcels.
     */
    private SelectType selectType = SelectType.UNKNOWN;

    /**
     * UNIQUE INDEX. source + type + (title + lat + lng)
     */
    private String key;
    /**
     * Stored as the selected_at column, which the DAO sorts history by; it is not written to
     * parcels.
     */
    private long selectedAt;

    /**
     * Holds every place field; the setters below write into it and the getters read from it with
     * opt calls, so missing fields give defaults rather than errors.
     */
    private JSONObject v = new JSONObject();

    private String toKey() {
        // Example: source HISTORY_START, type PLACE_RESULT, title Station, lat 37.5, lng 127.0
        // gives "HISTORY_START,PLACE_RESULT,Station[37.5,127.0]" before hashing; a missing title
        // prints as null and missing coordinates as NaN.
        return MoneyUtils.getMD5(String.format("%s,%s,%s[%s,%s]", this.getSource().name(), this.getType().name(), this.getTitle(), this.getLatitude(), this.getLongitude()));
    }

    public void setKey(String s) {
        this.key = s;
    }

    public String getKey() {
        return this.key;
    }

    public void setSource(Source s) {
        this.source = s;
        // Only source and type changes refresh the key; changes to the name or coordinates leave
        // the old key in place.
        this.key = this.toKey();
    }

    public Source getSource() {
        return this.source;
    }

    public void setType(Type type) {
        this.type = type;
        this.key = this.toKey();
    }

    public Type getType() {
        return this.type;
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public SelectType getSelectType() {
        return this.selectType;
    }

    public void setSelectedAt(long l) {
        this.selectedAt = l;
    }

    public long getSelectedAt() {
        return this.selectedAt;
    }

    public void setV(JSONObject v) {
        this.v = v;
    }

    public JSONObject getV() {
        return this.v;
    }

    /**
     * Parcelled but not stored in the database, unlike the idx value inside v.
     */
    private int historyIndex;

    public void setHistoryIndex(int historyIndex) {
        this.historyIndex = historyIndex;
    }

    public int getHistoryIndex() {
        return this.historyIndex;
    }

    public static enum LocationType {
        UNKNOWN, PLACE, JIBUN, ROAD, REGION, USER;
        public static LocationType toLocationType(String s) {
            for (final LocationType t : LocationType.values())
                if (t.name().equalsIgnoreCase(s)) return t;
            return UNKNOWN;
        }
    }

    public String getTitle() {
        // Returns the first non-empty of name, jibun address, road address and region; null when
        // all are empty.
        return !TextUtils.isEmpty(this.getName()) ? this.getName() : !TextUtils.isEmpty(this.getJibunAddress()) ? this.getJibunAddress() : !TextUtils.isEmpty(this.getRoadAddress()) ? this.getRoadAddress() : !TextUtils.isEmpty(this.getRegion()) ? this.getRegion() : null;
    }

    public LocationType getLocationType() {
        // DIRECT_INPUT gives USER, ADDRESS_RESULT parses v.type (e.g. "jibun" gives JIBUN), and
        // PLACE_RESULT gives PLACE. Any other type falls back to the first non-empty of name,
        // jibun, road and region, mapped to PLACE, JIBUN, ROAD or REGION, else UNKNOWN.
        return this.getType() == Type.DIRECT_INPUT ? LocationType.USER : this.getType() == Type.ADDRESS_RESULT ? LocationType.toLocationType(this.getV().optString("type")) : this.getType() == Type.PLACE_RESULT ? LocationType.PLACE : !TextUtils.isEmpty(this.getName()) ? LocationType.PLACE : !TextUtils.isEmpty(this.getJibunAddress()) ? LocationType.JIBUN : !TextUtils.isEmpty(this.getRoadAddress()) ? LocationType.ROAD : !TextUtils.isEmpty(this.getRegion()) ? LocationType.REGION : LocationType.UNKNOWN;
    }

    public String getName() {
        return this.getV().optString("name");
    }

    public void setName(String s) {
        // Writes only when v is set; a JSONException is printed and the value is left unchanged.
        if (this.v != null) try {
            this.v.put("name", s);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRegion() {
        return this.getV().optString("region");
    }

    public void setRegion(String s) {
        if (this.v != null) try {
            this.v.put("region", s);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public String getJibunAddress() {
        return this.getV().optString("jibun");
    }

    public void setJibunAddress(String s) {
        if (this.v != null) try {
            this.v.put("jibun", s);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRoadAddress() {
        return this.getV().optString("road");
    }

    public void setRoadAddress(String s) {
        if (this.v != null) try {
            this.v.put("road", s);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAddress() {
        return !TextUtils.isEmpty(this.getJibunAddress()) ? this.getJibunAddress() : !TextUtils.isEmpty(this.getRoadAddress()) ? this.getRoadAddress() : null;
    }

    public String getAddressType() {
        return this.getV().optString("type");
    }

    public String getAddressPair() {
        return this.getV().optString("pair");
    }

    public String getPlaceId() {
        return this.getV().optString("id");
    }

    public void setPlaceId(String s) {
        if (this.v != null) try {
            this.v.put("id", s);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public double getLatitude() {
        // optDouble yields NaN when lat is absent, and that NaN then flows into the key, the map
        // point and the Location.
        return this.getV().optDouble("lat");
    }

    public double getLongitude() {
        return this.getV().optDouble("lng");
    }

    public MapPoint getMapPoint() {
        return MapPoint.newMapPointByLatLng(getLatitude(), getLongitude());
    }

    public Location getLocation() {
        final Location l = new Location("location");
        l.setLatitude(this.getLatitude());
        l.setLongitude(this.getLongitude());
        return l;
    }

    public String getCategoty() {
        return this.getV().optString("category");
    }

    /**
     * idx lives inside v, so it travels with v into parcels and database rows; optInt gives 0 when
     * it is absent.
     */
    public int getIndex() {
        return this.getV().optInt("idx");
    }

    public void setIndex(int i) {
        if (this.v != null) try {
            this.v.put("idx", i);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPhone() {
        return this.getV().optString("phone");
    }

    public void fillLocationInfo(JSONObject o) {
        // The incoming field is named place but is stored as name; each of the four fields is
        // overwritten even when o lacks it.
        this.setName(o.optString("place"));
        this.setJibunAddress(o.optString("jibun"));
        this.setRoadAddress(o.optString("road"));
        this.setRegion(o.optString("region"));
    }

    /**
     * Matches when titles are equal or the two points lie 0 metres apart. A null target ends in
     * false through the caught exception. The parameter is LocationItem, so calls through
     * an Object reference use Object.equals instead.
     */
    public boolean equals(LocationItem target){
        boolean isSame = false;
        try{
            if((this.getTitle() != null && this.getTitle().equals(target.getTitle())) ||
                    this.getLocation().distanceTo(target.getLocation()) == 0){
                isSame = true;
            }
        }catch(NullPointerException e){

        }
        return isSame;
    }

    @Override
    public String toString() {
        return String.format("type=%s, select_type=%s, v=%s", type, selectType, v);
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        // Source and type are stored by enum name so the DAO can read them back with valueOf.
        values.put(COL_KEY, this.getKey());
        values.put(COL_SOURCE, this.getSource().name());
        values.put(COL_TYPE, this.getType().name());
        values.put(COL_SELECTED_AT, this.getSelectedAt());
        values.put(COL_V, this.getV().toString());
        return values;
    }

    @Override
    public String getPrimaryKey() {
        // Wraps the key in double quotes, e.g. abc becomes "abc".
        return "\"" + this.getKey() + "\"";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in CREATOR: source, type, select type, history
        // index, key, then v as text.
        dest.writeSerializable(this.getSource());
        dest.writeSerializable(this.getType());
        dest.writeSerializable(this.getSelectType());
        dest.writeInt(this.getHistoryIndex());
        dest.writeString(this.getKey());
        dest.writeString(this.getV().toString());
    }

    public static final Creator<LocationItem> CREATOR = new Creator<LocationItem>() {

        @Override
        public LocationItem createFromParcel(Parcel in) {
            final LocationItem item = new LocationItem();
            // Source and type are set before setKey, so the parcelled key replaces the one these
            // setters compute.
            item.setSource((LocationItem.Source) in.readSerializable());
            item.setType((LocationItem.Type) in.readSerializable());
            item.setSelectType((SelectType) in.readSerializable());
            item.setHistoryIndex(in.readInt());
            item.setKey(in.readString());
            try {
                // If the text is not valid JSON, the error is printed and the item keeps its empty
                // v.
                item.setV(new JSONObject(in.readString()));
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };

    public static LocationItem createFromJSON(JSONObject jsonObject) {
        LocationItem item = null;
        if (jsonObject == null) return item;
        item = new LocationItem();
        // The given object becomes v itself, so later changes through either reference affect
        // both; the key is built while source and type are still UNKNOWN.
        item.setV(jsonObject);
        item.setKey(item.toKey());
        return item;
    }

    public static LocationItem createFromMapPoint(MapPoint point) {
        LocationItem item = null;
        if (point == null) return item;
        try {
            // Only lat and lng are filled, so the title is null and the key hashes
            // "UNKNOWN,UNKNOWN,null[lat,lng]". If put rejects a value, the item is returned with
            // an empty v and no key.
            item = new LocationItem();
            JSONObject json = new JSONObject();
            json.put("lat", point.getLatLng().getLatitude());
            json.put("lng", point.getLatLng().getLongitude());
            item.setV(json);
            item.setKey(item.toKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    public static LocationItem createFromLocation(Location location) {
        LocationItem item = null;
        if (location == null) return item;
        try {
            // Works like createFromMapPoint, but the coordinates come from the Android Location.
            item = new LocationItem();
            JSONObject json = new JSONObject();
            json.put("lat", location.getLatitude());
            json.put("lng", location.getLongitude());
            item.setV(json);
            item.setKey(item.toKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    public static List<LocationItem> createFromJsonArray(JSONArray array, Type type) {
        List<LocationItem> list = new ArrayList<LocationItem>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Logger.d("jsonObject", String.valueOf(array.optJSONObject(i)));
                // Elements that are not JSON objects give null and are skipped; setType then
                // rebuilds each key with the given type. A null array gives an empty list.
                LocationItem item = LocationItem.createFromJSON(array.optJSONObject(i));
                if (item != null) {
                    item.setType(type);
                    list.add(item);
                }
            }
        }
        return list;
    }

}
