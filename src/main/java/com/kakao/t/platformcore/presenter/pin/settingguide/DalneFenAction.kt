package com.kakao.t.platformcore.presenter.pin.settingguide

import app.identity.PinAction
import app.identity.VerificationType

/**
 * None is the default action in DalneFenState; other cases carry their needed argument.
 */
sealed class DalneFenAction {
    data class ShowPinActivity(val pinType: PinAction) : DalneFenAction()
    data class ShowIdentityVerificationActivity(val identityType: VerificationType) : DalneFenAction()
    data class Fail(val throwable: Throwable) : DalneFenAction()
    data object None : DalneFenAction()
}
