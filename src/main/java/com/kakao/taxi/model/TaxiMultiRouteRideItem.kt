/*
 * Maps one route from JSON through Gson field names: distance, time and toll as integers, its fare
 * item list, and the path kept as a raw string.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class TaxiMultiRouteRideItem(
    @SerializedName(value = "distance") val distance: Int,
    @SerializedName(value = "time") val time: Int,
    @SerializedName(value = "toll") val toll: Int,
    @SerializedName(value = "items") val items: List<TaxiMultiRouteRideItemFareList>,
    @SerializedName(value = "path") val path: String
)
