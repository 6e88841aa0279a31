/*
 * Sealed set of one-shot steps a billing PIN screen can be told to take, including identity
 * checks, PIN setup, success or failure.
 */
package com.kakao.t.platformcore.presenter.pin.billing

import app.identity.VerificationType

sealed class BillingAction {
    data object None : BillingAction()
    data class ShowIdentityVerificationActivity(val identityType: VerificationType) : BillingAction()
    data object ToPinSetting : BillingAction()
    data class Success(val message: String? = null) : BillingAction()
    /**
     * The failure carries the throwable itself, not a message.
     */
    data class Fail(val throwable: Throwable) : BillingAction()
}
