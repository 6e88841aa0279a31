/*
 * Booking extras: an optional flight number, passenger counts and car-seat counts per size.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingExtensionsDto(
    val flight_number: String?,
    val adult_count: Int,
    val infant_count: Int,
    val car_seat_medium: Int,
    val car_seat_small: Int,
)
