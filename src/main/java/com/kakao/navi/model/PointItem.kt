/*
 * Holds a latitude and longitude pair whose Gson-mapped values may each be null.
 */
package com.kakao.navi.model

import com.google.gson.annotations.SerializedName

data class PointItem(
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?
)
