/*
 * Maps the two-letter codes for internal poi kinds to enum constants and back. getValue gives a
 * constant's code, and getType finds the constant by reference comparison after interning the
 * code, returning null with an error log when nothing matches.
 */
package com.kakao.vectormap.internal;

import android.util.Log;

public enum InternalPoiStrategy {
    CCTV("CC"),
    ACCIDENT("AC"),
    ADDRESS("AR"),
    BUS_STOP("BS"),
    PLATFORM("PF"),
    SUBWAY_ENTRANCE("SE"),
    LAND("LD"),
    BICYCLE("BC"),
    BRAND("EP"),
    PLACE("PL"),
    CLIMB("CL"),
    DISTRICT("DT"),
    ROAD_NUMBER("RN"),
    LAND_NUMBER("JB"),
    SUB("SU"),
    APRT_AREA("AA"),
    APRT_FLOOR("DO"),
    DONGL_V3("D3"),
    ADDR_MAP("AM"),

    ENTRANCE("EX");

    /**
     * Holds a string literal, so it is the interned instance getType compares against.
     */
    private final String abbreviation;

    InternalPoiStrategy(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    /**
     * Interning makes a runtime-built string the same object as the matching literal, so == works:
     * new String("BS") interns to the literal and returns BUS_STOP. Matching is exact and
     * case-sensitive, so "bs" gives null. All twenty codes differ, so the order of the checks does
     * not change the result.
     */
    public static InternalPoiStrategy getType(String abbreviation) {
        // Null skips interning and then fails every comparison, since no code is null, ending in
        // the error log and a null return.
        abbreviation = abbreviation == null ? null : abbreviation.intern();
        if (abbreviation == InternalPoiStrategy.CCTV.getValue()) {
            return InternalPoiStrategy.CCTV;
        } else if (abbreviation == InternalPoiStrategy.ACCIDENT.getValue()) {
            return InternalPoiStrategy.ACCIDENT;
        } else if (abbreviation == InternalPoiStrategy.ADDRESS.getValue()) {
            return InternalPoiStrategy.ADDRESS;
        } else if (abbreviation == InternalPoiStrategy.BUS_STOP.getValue()) {
            return InternalPoiStrategy.BUS_STOP;
        } else if (abbreviation == InternalPoiStrategy.PLATFORM.getValue()) {
            return InternalPoiStrategy.PLATFORM;
        } else if (abbreviation == InternalPoiStrategy.SUBWAY_ENTRANCE.getValue()) {
            return InternalPoiStrategy.SUBWAY_ENTRANCE;
        } else if (abbreviation == InternalPoiStrategy.LAND.getValue()) {
            return InternalPoiStrategy.LAND;
        } else if (abbreviation == InternalPoiStrategy.BICYCLE.getValue()) {
            return InternalPoiStrategy.BICYCLE;
        } else if (abbreviation == InternalPoiStrategy.BRAND.getValue()) {
            return InternalPoiStrategy.BRAND;
        } else if (abbreviation == InternalPoiStrategy.PLACE.getValue()) {
            return InternalPoiStrategy.PLACE;
        } else if (abbreviation == InternalPoiStrategy.CLIMB.getValue()) {
            return InternalPoiStrategy.CLIMB;
        } else if (abbreviation == InternalPoiStrategy.DISTRICT.getValue()) {
            return InternalPoiStrategy.DISTRICT;
        } else if (abbreviation == InternalPoiStrategy.ROAD_NUMBER.getValue()) {
            return InternalPoiStrategy.ROAD_NUMBER;
        } else if (abbreviation == InternalPoiStrategy.LAND_NUMBER.getValue()) {
            return InternalPoiStrategy.LAND_NUMBER;
        } else if (abbreviation == InternalPoiStrategy.SUB.getValue()) {
            return InternalPoiStrategy.SUB;
        } else if (abbreviation == InternalPoiStrategy.APRT_AREA.getValue()) {
            return InternalPoiStrategy.APRT_AREA;
        } else if (abbreviation == InternalPoiStrategy.APRT_FLOOR.getValue()) {
            return InternalPoiStrategy.APRT_FLOOR;
        } else if (abbreviation == InternalPoiStrategy.DONGL_V3.getValue()) {
            return InternalPoiStrategy.DONGL_V3;
        } else if (abbreviation == InternalPoiStrategy.ADDR_MAP.getValue()) {
            return InternalPoiStrategy.ADDR_MAP;
        } else if (abbreviation == InternalPoiStrategy.ENTRANCE.getValue()) {
            return InternalPoiStrategy.ENTRANCE;
        }
        // Unknown codes are logged and answered with null rather than an exception, so callers
        // must check the result.
        Log.e("K3fAApi", StackTrace.getLog("Invalid Internal PoiStrategy"));
        return null;
    }

    public String getValue() {
        return abbreviation;
    }

}
