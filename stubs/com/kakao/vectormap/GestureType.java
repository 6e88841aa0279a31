// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

public enum GestureType {
    Unknown, OneFingerSingleTap, OneFingerDoubleTap, TwoFingerSingleTap, Pan, Rotate, Zoom, Tilt,
    LongTapAndDrag, RotateZoom, OneFingerZoom, DoubleTapZoomIn, TwoFingerTapZoomOut, ZoomInOut
}
