/*
 * Gson-mapped, serializable time window for a day type; the day type and both string bounds may be
 * null, but equalNormal may not.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TimeTableDetail(
    @SerializedName("day_type") val dayType: DayType?,
    @SerializedName("time_from") val timeFrom: String?,
    @SerializedName("time_to") val timeTo: String?,
    @SerializedName("equal_nor") val equalNormal: Boolean
) : Serializable
