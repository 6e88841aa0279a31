/*
 * Holds the immutable input for creating one car rental booking, with the chosen car nested as its
 * own value.
 */
package com.kakao.rentcar.rental.domain.entity

import java.time.ZonedDateTime

/**
 * The nullable fields (POIs, pickup memo, coupon, referrer details, insurance type, Tpoint flag)
 * may be absent, and nothing here ties carId or carModelId to the nested car.
 */
data class CreateBookings(
    val carModelId: String,
    val carId: String,
    val pickupLat: Double,
    val pickupLng: Double,
    val pickupAddress: String,
    val pickupPoi: String?,
    val pickupDatetime: ZonedDateTime,
    val dropoffLat: Double,
    val dropoffLng: Double,
    val dropoffAddress: String,
    val dropoffPoi: String?,
    val dropoffDatetime: ZonedDateTime,
    val driverMinAge: Int,
    val driverName: String,
    val driverDateOfBirth: String,
    val driverContact: String,
    val pickupMemo: String?,
    val hasAdditionalDriver: Boolean,
    val paymentMethodType: String,
    val autoPayCardKey: String,
    val useAdditionalTpoint: Boolean?,
    val partnerId: String,
    val couponId: String?,
    val car: Car,
    val referrerAppScheme: String?,
    val referrerPage: String?,
    val insuranceType: String?
) {
    /**
     * Carries fare and originFare as separate Long values, with no check relating them.
     */
    data class Car(
        val id: String,
        val carModelId: String,
        val fare: Long,
        val originFare: Long
    )
}
