/*
 * Immutable payment record in which only fare, adjust_fare and discount are guaranteed; every
 * other amount, identifier, status and paid_at may be null.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

data class PaymentDto(
    val fare: Int,
    val fare_type: String?,
    val adjust_fare: Int,
    val vat_fare: Int?,
    val discount: Int,
    val tpoint: Int?,
    val pay_id: String?,
    val receipt_url: String?,
    val status: String?,
    val commission_supply_price: Int?,
    val commission_surtax_price: Int?,
    val paid_at: Date?,
    val etc_fee: Int?,
    val waiting_fare: Int?,
    val payment_type: String?
)
