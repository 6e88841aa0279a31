/*
 * Pairs a minimum and a maximum integer read from the JSON keys min and max.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class AppointedReservationMinMax(
    @SerializedName("min")
    val min: Int,
    @SerializedName("max")
    val max: Int
)
