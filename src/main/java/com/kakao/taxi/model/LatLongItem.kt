/*
 * A location read from the JSON keys lat, lng and updatedAt.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName
import com.kakao.vectormap.LatLng

data class LatLongItem(
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lng")
    val longitude: Double,

    @SerializedName("updatedAt")
    val updatedAt : String,
){
    /**
     * Builds a new LatLng on every access; nothing is cached.
     */
    val mapPoint : LatLng get() = LatLng.from(latitude, longitude)
}
