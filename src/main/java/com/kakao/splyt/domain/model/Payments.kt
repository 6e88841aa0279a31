/*
 * One part of an order's payment, with its own status, discount, method type and optional coupon
 * id.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class Payments(
    val amount: Long,
    val status: PaymentStatus,
    val discount_amount: Int,
    val currency: Currency,
    val type_name: String,
    val type: String,
    val couponId: String?
) : Serializable
