/*
 * Gson model of a route result: time, distance and toll as integers, with an optional path string
 * and fare.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class RouteInfo(
    @SerializedName("time") val time: Int,
    @SerializedName("distance") val distance: Int,
    @SerializedName("toll") val toll: Int,
    @SerializedName("path") val path: String?,
    @SerializedName("fare") val fare: Fare?

)
