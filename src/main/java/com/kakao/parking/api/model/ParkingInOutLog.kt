/*
 * Gson-mapped record of a car entering a parking lot, with its applied discounts and optional
 * price info.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import user.model.Car

import java.io.Serializable
import java.util.Date

/**
 * Only id, priceInfo and location are declared nullable; Gson can still leave other fields null if
 * the JSON lacks them.
 */
data class ParkingInOutLog(
        @SerializedName("id") val id: String?,
        @SerializedName("parking_lot") val parkingLot: ParkingLot,
        @SerializedName("price_info") val priceInfo: PriceInfo?,
        @SerializedName("discounts") val discounts: List<Discount>,
        @SerializedName("car") val car: Car,
        @SerializedName("entered_at") val enteredAt: Date,
        @SerializedName("location") val location: String?
) : Serializable
