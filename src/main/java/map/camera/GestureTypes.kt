/*
 * Sorts GestureType2 values into a camera-moving group and a zooming group; each check lists its
 * members and returns false for every other value.
 */
package map.camera

fun GestureType2.isMovingType() : Boolean {
    return when (this) {
        GestureType2.Pan,
        GestureType2.ZoomInOut,
        GestureType2.Rotate,
        GestureType2.RotateZoom,
        GestureType2.TwoFingerTapZoomOut,
        GestureType2.DoubleTapZoomIn,
        GestureType2.Tilt -> true
        else -> false
    }
}

/**
 * OneFingerZoom counts as zooming here but not as moving above, and Tilt is the reverse.
 */
fun GestureType2.isZooming() : Boolean {
    return when (this) {
        GestureType2.ZoomInOut,
        GestureType2.RotateZoom,
        GestureType2.TwoFingerTapZoomOut,
        GestureType2.DoubleTapZoomIn,
        GestureType2.OneFingerZoom -> true
        else -> false
    }
}
