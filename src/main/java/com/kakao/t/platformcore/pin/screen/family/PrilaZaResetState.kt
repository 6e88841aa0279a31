/*
 * Holds the reset flow's Mavericks state: the current scene, the dialog on screen and the pending
 * action.
 */
package com.kakao.t.platformcore.pin.screen.family

import com.airbnb.mvrx.MavericksState
import app.identity.VerificationType
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetAction
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetDialog

internal data class PrilaZaResetState(
    val scene: PrilaZaResetScene = PrilaZaResetScene.Initial,
    val dialog: PrilaZaResetDialog = PrilaZaResetDialog.None,
    val action: PrilaZaResetAction = PrilaZaResetAction.ShowIdentityVerificationActivity(VerificationType.Validation),
) : MavericksState
