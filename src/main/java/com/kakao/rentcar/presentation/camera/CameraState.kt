package com.kakao.rentcar.presentation.camera

import com.airbnb.mvrx.MavericksState

/**
 * Holds the torch state for the camera view model; the torch starts off.
 */
data class CameraState(
    val enableTorch: Boolean = false
) : MavericksState
