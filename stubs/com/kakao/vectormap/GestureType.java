// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

public enum GestureType {
    Unknown, OneFingerSingleTap, OneFingerDoubleTap, TwoFingerSingleTap, Pan, Rotate, Zoom, Tilt,
    LongTapAndDrag, RotateZoom, OneFingerZoom, DoubleTapZoomIn, TwoFingerTapZoomOut, ZoomInOut;

    /** The engine code of this gesture (its place in this list). */
    public int getValue() {
        return ordinal();
    }

    /** The gesture of an engine gesture code (its place in this list); Unknown for any other code. */
    public static GestureType getEnum(int value) {
        GestureType[] all = values();
        return value >= 0 && value < all.length ? all[value] : Unknown;
    }
}
