package com.kakao.japantaxi.data.model

import com.google.gson.annotations.SerializedName

/**
 * Position detail
 * @param latitude LatLng latitude
 * @param longitude LatLng longitude
 * @param bearing bearing, if known
 */
data class PositionDetail(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("bearing")
    val bearing: Double?
)
