/*
 * Travel forecast from JSON: departure time and travel time are nullable when absent, while
 * fullSection is declared non-null.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Prediction(
    @SerializedName("departure_time") val departureTime: Date?,
    @SerializedName("travel_time") val travelTime: Int?,
    @SerializedName("full_section") val fullSection: FullSection
)
