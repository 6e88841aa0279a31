package com.kakao.t.platformcore.pin.screen

import com.airbnb.mvrx.MavericksState
import pinreset.PinResetType

/**
 * All fields have defaults so Mavericks can build the initial state without arguments; the flow
 * starts at validation.
 */
data class PinResetState(
    val scene: PinResetScene = PinResetScene.DefaultPinResetScene,
    val dialog: PinResetDialog = PinResetDialog.DefaultPinResetDialog,
    val action: PinResetAction = PinResetAction.ValidationPinResetAction(PinResetType.Validation),
) : MavericksState
