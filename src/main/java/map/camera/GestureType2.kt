/*
 * Names camera gesture kinds, each carrying a fixed integer code separate from its ordinal.
 */
package map.camera

enum class GestureType2(val value: Int) {
    DoubleTapZoomIn(1),
    TwoFingerTapZoomOut(2),
    Pan(5),
    Rotate(6),
    ZoomInOut(7),
    Tilt(8),
    LongTapAndDrag(9),
    RotateZoom(10),
    OneFingerZoom(11),
    Unknown(15)
}
