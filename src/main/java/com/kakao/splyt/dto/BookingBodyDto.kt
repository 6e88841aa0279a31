/*
 * Immutable booking request body bundling pickup and dropoff locations, payment choice and
 * estimate_srl; pin, coupon_id and is_auto_retry_needed may be null.
 */
package com.kakao.splyt.dto

data class BookingBodyDto(
    val country_code: String,
    val pickup: BookingLocationDto,
    val dropoff: BookingLocationDto,
    val auto_pay_card_key: String,
    val pin: String?,
    val payment_method_type: String,
    val coupon_id: String?,
    val estimate_srl: Long,
    val is_auto_retry_needed: Boolean?
)
