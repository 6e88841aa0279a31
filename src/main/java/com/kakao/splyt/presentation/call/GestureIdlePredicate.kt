/*
 * Predicate that is true when the camera has stopped moving and its last move was started by a
 * user gesture.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState

private class GestureIdlePredicate(
    private val event: CameraPositionState
) : () -> Boolean {

    override fun invoke(): Boolean {
        return !event.isMoving &&
            event.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
    }
}
