package com.kakao.splyt.domain.model

import com.kakao.t.plugin.payment.OfflinePaymentMethod

/**
 * Pairs the offline payment type code with the billing failure reason.
 */
data class BillingError(
    val payment_method_type: OfflinePaymentMethod.PaymentTypeCode,
    val code: BillingErrorCode
)
