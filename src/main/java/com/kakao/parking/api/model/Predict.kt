/*
 * Holds one timestamp with lot and occupancy totals, which Gson fills from the snake_case JSON
 * keys.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Predict(
        @SerializedName("time") val time: Date,
        @SerializedName("total_lots") val totalLots: Int,
        @SerializedName("total_occupancy") val totalOccupancy: Int)
