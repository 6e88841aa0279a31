/*
 * Pairs each TrackingManager start or stop with a matching notice to an optional
 * CameraPositionState, so that state learns where the tracked label is.
 */
package map.label

import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.TrackingManager
import kakao.map.compose2.CameraPositionState

internal fun TrackingManager.startTrackingCompat(
    label: Label,
    cameraPositionState: CameraPositionState?,
) {
    startTracking(label)
    cameraPositionState?.onLabelTrackStarted(label.position)
}

internal fun TrackingManager.stopTrackingCompat(
    cameraPositionState: CameraPositionState?,
) {
    stopTracking()
    cameraPositionState?.onLabelTrackStopped()
}
