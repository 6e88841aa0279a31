/*
 * Carries the fields of a booking request: route, estimate, payment choices, contact number,
 * booking time and extensions; couponId is the only nullable field.
 */
package com.kakao.galnemex.domain.model.remote.booking

data class BookingRequest(
    val countryCode: String,
    val regionSrl: Long,
    val pickUp: BookingLocation,
    val dropOff: BookingLocation,
    val estimateSrl: String,
    val autoPayCardKey: String,
    val paymentMethodType: String,
    val useTpoint: Boolean,
    val couponId: String?,
    val phoneNumber: String,
    val bookingDt: String,
    val extensions: BookingExtensions,
)
