/*
 * Represents an immutable coordinate tagged with the system it is written in: LatLng, WCONG or
 * WTM. The constructor is private, so points are built only through the static factories. The
 * point is stored once in its original form. Each getter converts it on demand through
 * CoordCalculator into the requested system. A null wrapper argument or a failed conversion is
 * logged and gives null instead of an exception.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.StackTrace;

public final class MapPoint {
    public static final double MAP_COORD_UNDEFINED = -1.0E7d;
    public final MapCoordType coordType;
    /**
     * For LatLng points, x holds the latitude and y holds the longitude.
     */
    public final double x;
    public final double y;

    private MapPoint(double x, double y, MapCoordType coordType) {
        this.x = x;
        this.y = y;
        this.coordType = coordType;
    }

    /**
     * Rebuilds the point through the factory that matches its type, giving an equal but separate
     * object. A type not matched by the switch yields null.
     */
    public static MapPoint newCopy(MapPoint mapPoint) {
        switch (mapPoint.coordType) {
            case LatLng:
                return newMapPointByLatLng(mapPoint.x, mapPoint.y);
            case WCONG:
                return newMapPointByWCONGCoord(mapPoint.x, mapPoint.y);
            case WTM:
                return newMapPointByWTMCoord(mapPoint.x, mapPoint.y);
            default:
                return null;
        }
    }

    public static MapPoint newMapPointByLatLng(double latitude, double longitude) {
        return new MapPoint(latitude, longitude, MapCoordType.LatLng);
    }

    public static MapPoint newMapPointByLatLng(LatLng latLng) {
        // A null wrapper is logged with a stack trace and gives null. The overloads that take
        // doubles always return a point.
        if (latLng != null) {
            return new MapPoint(latLng.latitude, latLng.longitude, MapCoordType.LatLng);
        }
        Log.e("K3fAApi", StackTrace.getLog("LatLng is null."));
        return null;
    }

    public static MapPoint newMapPointByWCONGCoord(double x, double y) {
        return new MapPoint(x, y, MapCoordType.WCONG);
    }

    public static MapPoint newMapPointByWCONGCoord(PlainCoordinate plainCoordinate) {
        if (plainCoordinate != null) {
            return new MapPoint(plainCoordinate.x, plainCoordinate.y, MapCoordType.WCONG);
        }
        Log.e("K3fAApi", StackTrace.getLog("PlainCoordinate is null."));
        return null;
    }

    public static MapPoint newMapPointByWTMCoord(double x, double y) {
        return new MapPoint(x, y, MapCoordType.WTM);
    }

    public static MapPoint newMapPointByWTMCoord(PlainCoordinate plainCoordinate) {
        if (plainCoordinate != null) {
            return new MapPoint(plainCoordinate.x, plainCoordinate.y, MapCoordType.WTM);
        }
        Log.e("K3fAApi", StackTrace.getLog("PlainCoordinate is null."));
        return null;
    }

    public LatLng getLatLng() {
        try {
            // CoordCalculator converts from this point's own system. Any exception is logged and
            // reported as null, so callers must check the result.
            return CoordCalculator.toWGS(this.x, this.y, this.coordType);
        } catch (Exception e) {
            Log.e("K3fAApi", StackTrace.getError(e));
            return null;
        }
    }

    public MapCoordType getType() {
        return this.coordType;
    }

    public PlainCoordinate getWCONGCoord() {
        try {
            return CoordCalculator.toWCONG(this.x, this.y, this.coordType);
        } catch (Exception e) {
            Log.e("K3fAApi", StackTrace.getError(e));
            return null;
        }
    }

    public PlainCoordinate getWTMCoord() {
        try {
            return CoordCalculator.toWTM(this.x, this.y, this.coordType);
        } catch (Exception e) {
            Log.e("K3fAApi", StackTrace.getError(e));
            return null;
        }
    }

    @Deprecated
    public boolean isGeoCoordinate() {
        MapCoordType mapCoordType = this.coordType;
        // Evaluates to true only for LatLng.
        return mapCoordType != MapCoordType.WCONG && mapCoordType != MapCoordType.WTM && mapCoordType == MapCoordType.LatLng;
    }

    @Deprecated
    public boolean isPlainCoordinate() {
        MapCoordType mapCoordType = this.coordType;
        // Evaluates to true for the two planar systems, so for the three known types exactly one
        // of the two deprecated checks holds.
        return mapCoordType == MapCoordType.WCONG || mapCoordType == MapCoordType.WTM;
    }

    @Override
    public String toString() {
        String str;
        switch (this.coordType) {
            case LatLng:
                // Example: newMapPointByLatLng(37.5, 127.0) prints "MapPoint(latitude=37.5,
                // longitude=127.0, type=LatLng)".
                str = "MapPoint(latitude=" + this.x + ", longitude=" + this.y + ", type=LatLng)";
                break;
            case WCONG:
                str = "MapPoint(x=" + this.x + ", y=" + this.y + ", type=WCONG)";
                break;
            case WTM:
                str = "MapPoint(x=" + this.x + ", y=" + this.y + ", type=WTM)";
                break;
            default:
                return "MapCoordType is invalid.";
        }
        return str;
    }
}
