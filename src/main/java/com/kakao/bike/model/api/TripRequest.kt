/*
 * Groups a device code, start location, payment choice and consent or promotion flags for a trip.
 */
package com.kakao.bike.model.api

/**
 * Card key, PIN, coupon and point flag are nullable, while the other fields must be set.
 */
data class TripRequest(
    val device_code: String,
    val start_loc: Coord,
    val auto_pay_card_key: String?,
    val pin: String?,
    val payment_method_type: String,
    val is_qrcode: Boolean,
    val is_agree_insurance: Boolean,
    val coupon_id: Int?,
    val is_active_tpoint: Boolean?
)
