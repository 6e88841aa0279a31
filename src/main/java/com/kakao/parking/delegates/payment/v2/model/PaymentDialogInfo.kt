package com.kakao.parking.delegates.payment.v2.model

import java.io.Serializable

/**
 * What the payment sheet was last opened with: the price it showed and the payment method then
 * selected.
 */
data class PaymentDialogInfo(
    val price: Long = 0L,
    val paymentMethodId: String? = null,
) : Serializable
