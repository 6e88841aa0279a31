/*
 * Holds the Mavericks state for the debt payment screen. It keeps the loaded debt, the payment
 * request info both as a plain value and as its loading result, the collection result, an optional
 * Kakao Pay intent and a timestamp for the KakaoTalk install prompt.
 */
package com.kakao.t.platform_v2.debt

import android.content.Intent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.payment.request.PaymentRequestInfo
import com.kakao.t.library.payment.data.model.remote.Debt
import java.time.Instant
import payment4.PaymentProviders

internal data class DebtState(
    val debt: Async<Debt> = Uninitialized,
    val paymentRequestInfo: PaymentRequestInfo? = null,
    val paymentRequestInfoAsync: Async<PaymentRequestInfo> = Uninitialized,
    val collectDebt: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
    val kakaoPayIntent: Intent? = null,
    val showKakaoTalkInstall: Instant? = null,
) : MavericksState {

    /**
     * Depends only on the plain paymentRequestInfo field, so the status of paymentRequestInfoAsync
     * does not change it.
     */
    val isReadyForPayment: Boolean
        get() = paymentRequestInfo != null
}
