/*
 * One payment entry; amount is a Long, discount an Int, and coupon id is nullable.
 */
package com.kakao.splyt.dto

data class PaymentsDto(
    val amount: Long,
    val status: String,
    val discount_amount: Int,
    val currency: CurrencyDto,
    val type_name: String,
    val type: String,
    val coupon_inventory_id: String?
)
