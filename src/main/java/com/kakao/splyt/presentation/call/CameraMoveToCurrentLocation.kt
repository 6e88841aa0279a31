/*
 * Callback that, when run, asks the view model to move the camera to the current location with the
 * captured scene, camera state and location-state number.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraPositionState

internal class CameraMoveToCurrentLocation(
    private val viewModel: CallViewModel,
    private val state: CallState,
    private val event: CameraPositionState,
    private val locationState: Int
) : () -> Unit {

    override fun invoke() {
        viewModel.requestCameraMoveToCurrentLocation(
            state.scene,
            event,
            locationState
        )
    }
}
