package kakao.map.compose2

/**
 * Where a map widget (the compass) sits: the corner it is anchored to and its offset in pixels.
 */
data class MapAnchor(
    val markerAnchor: MarkerAnchor,
    val xAnchor: Float,
    val yAnchor: Float,
)

/**
 * Camera-related options of a map composable: the compass position and whether it shows, and the
 * zoom step below which camera moves are ignored. The later ones tell whether a rotate gesture
 * turns the map, whether the mini map and scale bar show, and where the logo and scale bar sit.
 */
data class CameraOptions(
    val mapAnchor: MapAnchor? = null,
    val isCompassEnabled: Boolean = true,
    val zoomThreshold: Float = 0f,
    val isRotateByGestureEnabled: Boolean = true,
    val isMiniMapEnabled: Boolean = true,
    val isScaleBarEnabled: Boolean = true,
    val logoAlignment: MapAnchor? = null,
    val scaleBarAlignment: MapAnchor? = null,
)

/**
 * Which gestures a map composable accepts.
 */
data class MapSettings(
    val isZoomEnabled: Boolean = true,
    val isRotateEnabled: Boolean = true,
    val isPanEnabled: Boolean = true,
    val isOneFingerZoomEnabled: Boolean = true,
    val isDoubleTapZoomInEnabled: Boolean = true,
    val isTiltEnabled: Boolean = true,
    val isRotateZoomEnabled: Boolean = true,
    val isTwoFingerTapZoomOutEnabled: Boolean = true,
    val isLongTapAndDragEnabled: Boolean = true,
)
