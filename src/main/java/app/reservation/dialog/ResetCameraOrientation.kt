/*
 * Animates the camera back to zero rotation and zero tilt over 300 ms, keeping its other position
 * values, and logs any failure as a warning.
 */
package app.reservation.dialog

import app.kakaomap2.build
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import kakao.map.compose2.CameraPositionState
import timber.log.Timber
import java.util.concurrent.CancellationException

internal suspend fun ResetCameraOrientation(
    cameraPositionState: CameraPositionState,
    logTree: Timber.Forest
) {
    try {
        cameraPositionState.move(
            CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(cameraPositionState.position).setRotationAngle(0.0).setTiltAngle(0.0).build()),
            CameraAnimation.from(300)
        )
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being logged as a
        // failure.
        throw e
    } catch (e: Throwable) {
        logTree.w(e)
    }
}
