/*
 * Enumerates the results a payment-method action can end in, from a failure to launching an intent
 * or URL, or None.
 */
package com.kakao.t.platformcore.presenter.paymentmethod

import android.content.Intent

sealed class PaymentMethodOutcome {
    data class Fail(
        val throwable: Throwable,
    ) : PaymentMethodOutcome()

    data class LaunchIntent(
        val intent: Intent,
    ) : PaymentMethodOutcome()

    data class LaunchUrl(
        val url: String,
    ) : PaymentMethodOutcome()

    data class Toast(
        val messageId: Int,
    ) : PaymentMethodOutcome()

    /**
     * Holds a URL like LaunchUrl, but as its own case callers can handle it separately.
     */
    data class RegisterPhone(
        val url: String,
    ) : PaymentMethodOutcome()

    data object KakaoTalkInstallGuide : PaymentMethodOutcome()

    data object None : PaymentMethodOutcome()
}
