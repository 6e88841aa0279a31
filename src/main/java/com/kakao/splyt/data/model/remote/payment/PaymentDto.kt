/*
 * Raw payment entry: optional type, label, whole-number amount and method code string.
 */
package com.kakao.splyt.data.model.remote.payment

data class PaymentDto(
    val type: String?,
    val type_label: String,
    val amount: Long,
    val method: String,
)
