package com.kakao.t.platform_v2.debt

import android.content.Intent
import app.payment.request.PaymentRequestInfo
import com.kakao.t.library.payment.data.model.remote.Debt
import java.time.Instant
import payment4.PaymentProviders

internal data class DebtState(
    val debt: M5.b_2<Debt> = M5.d0_2,
    val paymentRequestInfo: PaymentRequestInfo? = null,
    val paymentRequestInfoAsync: M5.b_2<PaymentRequestInfo> = M5.d0_2,
    val collectDebt: M5.b_2<PaymentProviders.PaymentMethod2> = M5.d0_2,
    val kakaoPayIntent: Intent? = null,
    val showKakaoTalkInstall: Instant? = null,
) : M5.u_2 {

    /**
     * Ready only once paymentRequestInfo is non-null; paymentRequestInfoAsync alone does not
     * count.
     */
    val isReadyForPayment: Boolean
        get() = paymentRequestInfo != null
}
