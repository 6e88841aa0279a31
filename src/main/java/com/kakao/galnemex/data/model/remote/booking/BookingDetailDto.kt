/*
 * Carries a booking's raw detail fields, with dates, timezone and status kept as strings until
 * toBookingDetail turns them into a typed BookingDetail.
 */
package com.kakao.galnemex.data.model.remote.booking

/**
 * Nullable fields such as driver, transaction and the step timestamps may be absent, and the
 * conversion passes null through.
 */
data class BookingDetailDto(
    val srl: Long,
    val review_request_srl: Long?,
    val booking_dt: String,
    val timezone: String,
    val status: String,
    val pickup: BookingLocationDto,
    val dropoff: BookingLocationDto,
    val en_route_dt: String?,
    val pickup_dt: String?,
    val dropoff_dt: String?,
    val booking_transaction: BookingTransactionDto?,
    val payment_info: BookingPaymentInfoDto?,
    val driver: BookingDriverDto?,
    val reservation_number: String?,
    val extensions: BookingExtensionsDto?,
    val rider_phone_number: String?,
    val rider_location_country_code: String
)
