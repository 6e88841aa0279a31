/*
 * Gson fills this booking reply from JSON; srl may be absent, while pickup and dropoff are read as
 * locations.
 */
package com.kakao.japantaxi.data.model.booking

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.data.model.LocationData

data class BookingResponse(
    @SerializedName("srl") val srl: Long?,
    @SerializedName("pickup") val pickup: LocationData,
    @SerializedName("dropoff") val dropOff: LocationData
)
