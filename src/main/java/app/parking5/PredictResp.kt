/*
 * Gson model of one graph point: a time string with total lots and occupancy.
 */
package app.parking5

import com.google.gson.annotations.SerializedName

data class PredictResp(
    @SerializedName("time")
    val time: String,
    @SerializedName("total_lots")
    val totalLots: Int,
    @SerializedName("total_occupancy")
    val totalOccupancy: Int
)
