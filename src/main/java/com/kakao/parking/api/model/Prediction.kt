/*
 * Gson-mapped prediction whose departure and travel times are nullable, so the JSON may omit them,
 * alongside a non-null full section.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Prediction(
        @SerializedName("departure_time") val departureTime: Date?,
        @SerializedName("travel_time") val travelTime: Int?,
        @SerializedName("full_section") val fullSection: FullSection)
