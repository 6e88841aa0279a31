/*
 * Holds an optional banner for each stage: passenger waiting, driving and driving completed.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class Banners(
    @SerializedName("passenger_waiting") val passengerWaiting: Banner?,
    @SerializedName("driving") val driving:Banner?,
    @SerializedName("driving_completed") val drivingCompleted: Banner?
)
