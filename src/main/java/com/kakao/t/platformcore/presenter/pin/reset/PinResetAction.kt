/*
 * Describes the PIN reset screen's pending action: nothing, or opening identity verification of a
 * given type.
 */
package com.kakao.t.platformcore.presenter.pin.reset

import app.identity.VerificationType

sealed class PinResetAction {

    data object None : PinResetAction() {

        override fun toString(): String = "None"
    }

    data class ShowIdentityVerificationActivity(val identityType: VerificationType) : PinResetAction()
}
