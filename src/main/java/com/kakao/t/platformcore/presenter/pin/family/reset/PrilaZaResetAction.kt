/*
 * Closed set of actions for the reset flow: either nothing, or launching identity verification
 * with the chosen verification type.
 */
package com.kakao.t.platformcore.presenter.pin.family.reset

import app.identity.VerificationType

sealed class PrilaZaResetAction {
    data object None : PrilaZaResetAction()

    data class ShowIdentityVerificationActivity(val identityType: VerificationType) : PrilaZaResetAction()
}
