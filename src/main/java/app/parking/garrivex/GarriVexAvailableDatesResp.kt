/*
 * Carries a Gson-mapped response that says whether the requested day can be used and lists other
 * available dates as strings.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

/**
 * Each property is filled from the JSON key named in its SerializedName annotation.
 */
data class GarriVexAvailableDatesResp(
    @SerializedName("season_code")
    val seasonCode: String,
    @SerializedName("estimated_day")
    val estimatedDay: String,              /* 원하는 날짜 */
    @SerializedName("available")
    val available: Boolean,                /* 이용가능 여부 */
    @SerializedName("available_dates")
    val availableDates: List<String>
)
