package kakao.map.compose2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.camera.CameraUpdateFactory

/**
 * The camera of one map composable. Moves asked for before the map is ready are kept and applied
 * once it is; [position] follows the map's camera after each move.
 */
class CameraPositionState(position: CameraPosition = defaultPosition) {
    var position: CameraPosition by mutableStateOf(position)
        internal set

    /** Why the camera moved last: GESTURE when the user moved it, API when the app did. */
    var cameraUpdateReason: CameraMoveReason by mutableStateOf(CameraMoveReason.UNKNOWN)
        private set

    val zoomLevel: Int
        get() = position.zoomLevel

    /** The closest zoom the map offers, or null before the map is ready. */
    val maxZoomLevel: Int?
        get() = map?.maxZoomLevel

    /** The position of the label the camera follows, or null when no label is tracked. */
    var trackingPosition: LatLng? by mutableStateOf(null)
        private set

    internal var map: KakaoMap? = null
        set(value) {
            field = value
            if (value != null) {
                value.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                pendingMoves.forEach { (update, animation) -> move(update, animation) }
                pendingMoves.clear()
            }
        }

    private val pendingMoves = mutableListOf<Pair<CameraUpdate, CameraAnimation?>>()

    fun move(update: CameraUpdate, animation: CameraAnimation? = null) {
        cameraUpdateReason = CameraMoveReason.API
        val map = map
        if (map == null) {
            pendingMoves += update to animation
            position = update.applyTo(position)
            return
        }
        map.moveCamera(update, animation)
        position = map.cameraPosition
    }

    internal fun onCameraMoveEnd(position: CameraPosition, gesture: GestureType) {
        this.position = position
        cameraUpdateReason = if (gesture == GestureType.Unknown) CameraMoveReason.API else CameraMoveReason.GESTURE
    }

    internal fun onLabelTrackStarted(position: LatLng) {
        trackingPosition = position
    }

    internal fun onLabelTrackStopped() {
        trackingPosition = null
    }

    companion object {
        val Saver: Saver<CameraPositionState, List<Double>> = Saver(
            save = {
                with(it.position) {
                    listOf(position.latitude, position.longitude, zoomLevel.toDouble(), tiltAngle, rotationAngle)
                }
            },
            restore = { CameraPositionState(CameraPosition.from(it[0], it[1], it[2].toInt(), it[3], it[4])) },
        )
    }
}
