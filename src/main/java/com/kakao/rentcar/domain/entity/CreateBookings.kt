/*
 * Holds the input for creating one booking: car identifiers, pickup and drop-off coordinates,
 * addresses and zoned times, driver details, payment choices, and a nested Car record with two
 * fares.
 */
package com.kakao.rentcar.domain.entity

import java.time.ZonedDateTime

/**
 * Only pickupPoi, dropoffPoi, pickupMemo, useAdditionalTpoint and couponId may be null.
 */
data class CreateBookings (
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
    val car: CreateBookings.Car
) {
    /**
     * Car's id and carModelId sit beside the outer carId and carModelId, and nothing here keeps
     * them in agreement.
     */
    data class Car (
        val id: String,
        val carModelId: String,
        val fare: Long,
        val originFare: Long
    )
}
