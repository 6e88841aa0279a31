/*
 * Gson-mapped price and time details for a parking lot; every property is nullable, so a JSON key
 * that is absent comes through as null.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Values are kept as sent, with no units or checks applied, and maxPriceType stays a plain String
 * rather than an enum.
 */
data class Field(
    @SerializedName("basic_price")
    val basicPrice: Int?,
    @SerializedName("monthly_price")
    val monthlyPrice: Int?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("unit_time")
    val unitTime: Int?,
    @SerializedName("basic_duration")
    val basicDuration: Int?,
    @SerializedName("max_price_type")
    val maxPriceType: String?,
    @SerializedName("max_day_price")
    val maxDayPrice: Int?,
    @SerializedName("estimated_parking_time")
    val estimatedParkingTime: Int?,
    @SerializedName("estimated_parking_price")
    val estimatedParkingPrice: Int?
) : Serializable
