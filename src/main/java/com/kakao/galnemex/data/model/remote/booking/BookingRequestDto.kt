/*
 * Holds the data for a booking request: country, region, pickup and dropoff locations, estimate,
 * payment choices, phone number and booking time.
 */
package com.kakao.galnemex.data.model.remote.booking

/**
 * Only coupon_id may be null, so every other field must be supplied.
 */
data class BookingRequestDto(
    val country_code: String,
    val region_srl: Long,
    val pickup: BookingLocationDto,
    val dropoff: BookingLocationDto,
    val estimate_srl: String,
    val auto_pay_card_key: String,
    val payment_method_type: String,
    val use_tpoint: Boolean,
    val coupon_id: String?,
    val phone_number: String,
    val booking_dt: String,
    val extensions: BookingExtensionsDto
)
