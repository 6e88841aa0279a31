/*
 * Predicate that is true only while the camera is moving and that movement was started by a user
 * gesture.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState

private class GestureMovingPredicate(
    private val event: CameraPositionState
) : () -> Boolean {

    override fun invoke(): Boolean {
        return event.isMoving &&
            event.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
    }
}
