/*
 * Holds a latitude and longitude with an optional address and a search keyword, filled by Gson
 * from JSON and Java-serializable.
 */
package com.kakao.japantaxi.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LocationData(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("address") val address: String?,
        @SerializedName("search_keyword") val searchKeyword: String
) : Serializable
