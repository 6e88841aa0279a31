package app.ui.compose

import app.coupon.PaymentMethodType

/** 요금 항목 정보 */
data class FareInfoVo(
    val label: String,
    val amount: Long,
    val paymentMethod: PaymentMethodType?,
)
