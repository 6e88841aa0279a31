/*
 * Holds the immutable Mavericks state of the PIN reset screen as a scene, a dialog and a pending
 * action.
 */
package com.kakao.t.platformcore.pin.screen

import com.airbnb.mvrx.MavericksState
import app.identity.VerificationType
import com.kakao.t.platformcore.presenter.pin.reset.PinResetAction
import com.kakao.t.platformcore.presenter.pin.reset.PinResetDialog

/**
 * By default the screen opens on the default scene with no dialog and an identity verification
 * action of type Validation.
 */
data class PinResetState(
    val scene: PinResetScene = PinResetScene.DefaultPinResetScene,
    val dialog: PinResetDialog = PinResetDialog.None,
    val action: PinResetAction = PinResetAction.ShowIdentityVerificationActivity(VerificationType.Validation),
) : MavericksState
