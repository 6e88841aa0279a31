/*
 * Function object that forwards the CameraPositionState from a starting gesture camera move to
 * CallViewModel.onCameraMoveStartedByGesture.
 */
package com.kakao.splyt.presentation.call

import com.google.maps.android.compose.CameraPositionState

internal class CameraMoveStartedByGestureReference(
    private val viewModel: CallViewModel
) : (CameraPositionState) -> Unit {
    override fun invoke(cameraPositionState: CameraPositionState) {
        viewModel.onCameraMoveStartedByGesture(cameraPositionState)
    }
}
