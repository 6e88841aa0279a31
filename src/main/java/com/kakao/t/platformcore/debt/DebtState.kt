package com.kakao.t.platformcore.debt

import android.content.Intent
import com.kakao.t.library.payment.model.Debt
import e8.b1_2
import e8.b_2
import e8.s_2
import payment.PaymentMethods
import paymentrequest.PaymentRequestInfo
import time.EpochTime

data class DebtState(
    val debt: b_2<Debt> = b1_2,
    val paymentRequestInfo: PaymentRequestInfo? = null,
    val paymentRequestInfoAsync: b_2<PaymentRequestInfo> = b1_2,
    val collectDebt: b_2<PaymentMethods.PaymentMethod> = b1_2,
    val kakaoPayIntent: Intent? = null,
    val showKakaoTalkInstall: EpochTime? = null,
) : s_2 {
    /**
     * Depends only on paymentRequestInfo; the state of paymentRequestInfoAsync never changes
     * readiness.
     */
    val isReadyForPayment: Boolean
        get() = paymentRequestInfo != null
}
