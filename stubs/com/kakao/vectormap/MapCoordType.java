// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

/** The coordinate systems a point can be given in; the number is its position in this list. */
public enum MapCoordType {
    Undefined, LatLng, WCONG, WTM;

    /** A number outside the list gives Undefined. */
    public static MapCoordType getEnum(int value) {
        return value >= 0 && value < values().length ? values()[value] : Undefined;
    }
}
