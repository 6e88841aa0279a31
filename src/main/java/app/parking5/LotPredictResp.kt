/*
 * Gson model of a lot forecast: graph points, strings listed under full_times, a state string, and
 * nullable drive and departure times.
 */
package app.parking5

import com.google.gson.annotations.SerializedName

data class LotPredictResp(
    @SerializedName("graph")
    val predictList: List<PredictResp>,
    @SerializedName("full_times")
    val predictFullList: List<String>,
    @SerializedName("state")
    val state: String,
    @SerializedName("drive_time")
    val driveTime: Int?,
    @SerializedName("departure_time")
    val departureTime: String?,
)
