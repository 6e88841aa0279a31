/*
 * Groups a booking request's fields; coupon_id and is_auto_retry_needed may be null, the others
 * not.
 */
package com.kakao.splyt.data.model.remote

data class BookingBodyDto(
    val country_code: String,
    val pickup: BookingLocationDto,
    val dropoff: BookingLocationDto,
    val auto_pay_card_key: String,
    val payment_method_type: String,
    val coupon_id: String?,
    val estimate_srl: Long,
    val use_tpoint: Boolean,
    val is_auto_retry_needed: Boolean?
)
