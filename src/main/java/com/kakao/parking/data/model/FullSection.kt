/*
 * A start and end date pair that Gson fills from the JSON keys start and end.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class FullSection(
    @SerializedName("start") val start: Date,
    @SerializedName("end") val end: Date
)
