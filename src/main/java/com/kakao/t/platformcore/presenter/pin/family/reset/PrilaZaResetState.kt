package com.kakao.t.platformcore.presenter.pin.family.reset

import app.identity.VerificationType
import app.mavericks.UiState

/**
 * A fresh state shows no dialog and immediately requests Validation identity verification.
 */
data class PrilaZaResetState(
    val dialog: PrilaZaResetDialog = PrilaZaResetDialog.None,
    val action: PrilaZaResetAction = PrilaZaResetAction.ShowIdentityVerificationActivity(identityType = VerificationType.Validation)
) : UiState
