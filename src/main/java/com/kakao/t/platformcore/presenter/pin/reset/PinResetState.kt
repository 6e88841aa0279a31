/*
 * Mavericks state of the PIN reset screen, holding the dialog to show and the action to run.
 */
package com.kakao.t.platformcore.presenter.pin.reset

import app.identity.VerificationType
import com.airbnb.mvrx.MavericksState

data class PinResetState(
    val dialog: PinResetDialog = PinResetDialog.None,
    val action: PinResetAction = PinResetAction.ShowIdentityVerificationActivity(identityType = VerificationType.Validation)
) : MavericksState
