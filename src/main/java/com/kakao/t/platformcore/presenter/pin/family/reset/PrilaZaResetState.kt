/*
 * Mavericks state that holds the current dialog and action; by default there is no dialog and a
 * pending Validation identity-verification action.
 */
package com.kakao.t.platformcore.presenter.pin.family.reset

import app.identity.VerificationType
import com.airbnb.mvrx.MavericksState

data class PrilaZaResetState(
    val dialog: PrilaZaResetDialog = PrilaZaResetDialog.None,
    val action: PrilaZaResetAction = PrilaZaResetAction.ShowIdentityVerificationActivity(identityType = VerificationType.Validation)
) : MavericksState
