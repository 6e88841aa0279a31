/*
 * Pass usage summary: a use count, the most-used lot as a string, and an integer total price.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

data class ParkingPassUsageHistory(
    @SerializedName("count")
    val count: Int,
    @SerializedName("most_parking_lot")
    val mostParkingLot: String,
    @SerializedName("total_price")
    val totalPrice: Int
)
