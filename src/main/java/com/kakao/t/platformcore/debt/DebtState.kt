/*
 * Mavericks state for paying a debt: the loaded debt, payment request info as both a plain value
 * and its load status, the collection result, plus a pending KakaoPay intent and install-prompt
 * timestamp.
 */
package com.kakao.t.platformcore.debt

import android.content.Intent
import com.kakao.t.library.payment.model.Debt
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import payment4.PaymentProviders
import app.payment.request.PaymentRequestInfo
import java.time.Instant

internal data class DebtState(
    val debt: Async<Debt> = Uninitialized,
    val paymentRequestInfo: PaymentRequestInfo? = null,
    val paymentRequestInfoAsync: Async<PaymentRequestInfo> = Uninitialized,
    val collectDebt: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
    val kakaoPayIntent: Intent? = null,
    val showKakaoTalkInstall: Instant? = null,
) : MavericksState {
    /**
     * Checks only the plain paymentRequestInfo, so readiness ignores whether
     * paymentRequestInfoAsync is still loading or failed.
     */
    val isReadyForPayment: Boolean
        get() = paymentRequestInfo != null
}
