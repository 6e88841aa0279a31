/*
 * Holds a latitude/longitude pair that Gson reads from the "lat" and "lng" keys.
 */
package com.kakao.parking.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Coord(@SerializedName("lat")
                 val lat: Double,
                 @SerializedName("lng")
                 val lng: Double) : Serializable {
    fun isValid(): Boolean {
        // Only strictly positive values pass, so Coord(0.0, 127.1) is invalid.
        return lat > 0 && lng > 0
    }

    companion object {
        val DEFAULT_COORD = Coord(37.4023130, 127.1086140)
    }
}
