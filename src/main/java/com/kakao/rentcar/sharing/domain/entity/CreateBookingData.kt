/*
 * Immutable value holding the inputs for booking one car from a start station, with an optional
 * end station.
 */
package com.kakao.rentcar.sharing.domain.entity

/**
 * Every nullable field may be left null.
 */
data class CreateBookingData(
    val carId: String,
    val startStationId: String,
    val endStationId: String?,
    val surgingRate: Float,
    val paymentMethodType: String,
    val autoPayCardKey: String?,
    val couponId: String?,
    val useAdditionalTpoint: Boolean?,
    val referrerAppScheme: String?,
    val referrerPage: String?
)
