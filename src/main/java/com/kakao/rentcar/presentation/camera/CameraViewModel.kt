package com.kakao.rentcar.presentation.camera

import com.airbnb.mvrx.MavericksViewModel

/**
 * View model of the older camera screen: keeps whether the torch is on, as the camera controller
 * reports it.
 */
class CameraViewModel(initialState: CameraState) : MavericksViewModel<CameraState>(initialState) {

    fun changedTorchState(enableTorch: Boolean) = setState { copy(enableTorch = enableTorch) }
}
