package map.camera

import app.map4.CameraPadding
import geo.Wgs84Coordinate
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import units.Radian

/**
 * Sealed, so a when over commands must cover every subclass and gets a compile error when one is
 * added.
 */
sealed class CameraCommand {
    companion object {
        /**
         * Default animation length shared by Move, MoveCurrentLocationMarker and MoveToFit;
         * changing it affects all three.
         */
        val ANIMATE_DEFAULT_DURATION = 300.toDuration(DurationUnit.MILLISECONDS)
        val ANIMATE_FAST_DURATION = 100.toDuration(DurationUnit.MILLISECONDS)
    }
    /**
     * Generic move command.
     *
     * @property pos The position the camera needs to move to.
     * @property rotation Rotation of the device
     * @property tilt Tilt of the device
     * @property zoomLevel The new zoom level
     * @property isAnimate Should the move be animated.
     * @property duration Length of the animation.
     */
    data class Move(
        val pos: Wgs84Coordinate? = null,
        val rotation: Radian? = null,
        val tilt: Radian? = null,
        val zoomLevel: Int? = null,
        val isAnimate: Boolean = false,
        val duration: Duration = ANIMATE_DEFAULT_DURATION,
    ) : CameraCommand()

    /**
     * Move the current location marker.
     *
     * @property pos The position to move to
     * @property rotation Rotation of the device
     * @property isAnimate Should the move be animated.
     * @property duration Length of the animation.
     */
    data class MoveCurrentLocationMarker(
        val pos: Wgs84Coordinate,
        val rotation: Radian? = null,
        val isAnimate: Boolean = false,
        val duration: Duration = ANIMATE_DEFAULT_DURATION
    ) : CameraCommand()

    /**
     * Fits the camera around points. isAnimate has no default and must be given; maxZoom caps the
     * zoom at 16 unless overridden.
     */
    data class MoveToFit(
        val points: List<Wgs84Coordinate>,
        val maxZoom: Int = 16,
        val isAnimate: Boolean,
        val padding: Int = 0,
        val duration: Duration = ANIMATE_DEFAULT_DURATION
    ) : CameraCommand()

    data object ShowCurrentLocationMarkerWave : CameraCommand()

    data class SetMapPadding(val padding: CameraPadding) : CameraCommand()

    /**
     * Move the camera to the center position.
     */
    data class MoveCameraToCenterPos(val isAnimate: Boolean) : CameraCommand()
}
