/*
 * Builds Kakao map camera positions and supplies a composition-local camera state, defaulting to a
 * fixed center at zoom 13. A remembered state survives recreation through its saver, and positions
 * can be compared field by field.
 */
package kakao.map.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraPosition

/**
 * With no provider in scope, the lambda creates a fresh CameraPositionState for each read.
 */
val LocalCameraPositionState = compositionLocalOf { CameraPositionState() }
private val DefaultCenter = LatLng.from(37.394271952498684, 127.11034445719956)

/**
 * Runs the block against a new builder, then turns that builder into an immutable CameraPosition.
 */
fun cameraPosition(block: (CameraPosition.Builder.() -> Unit)): CameraPosition {
    with(CameraPosition.Builder()) {
        block()
        return CameraPosition.from(this)
    }
}

val defaultPosition =
    cameraPosition {
        setPosition(DefaultCenter)
        setZoomLevel(13)
    }

val currentCameraPositionState: CameraPositionState
    @Composable
    get() = LocalCameraPositionState.current

/**
 * Uses exact equality on every double, so tiny floating-point drift counts as a different
 * position.
 */
fun CameraPosition.isEqualByValues(other: CameraPosition): Boolean =
    this.position.latitude == other.position.latitude &&
        this.position.longitude == other.position.longitude &&
        this.zoomLevel == other.zoomLevel &&
        this.tiltAngle == other.tiltAngle &&
        this.rotationAngle == other.rotationAngle &&
        this.height == other.height

/**
 * The init block runs only when the state is first created, not when Saver restores it.
 */
@Composable
fun rememberCameraPositionState(
    key: String? = null,
    init: CameraPositionState.() -> Unit = {},
): CameraPositionState =
    rememberSaveable(key = key, saver = CameraPositionState.Saver) { CameraPositionState().apply(init) }
