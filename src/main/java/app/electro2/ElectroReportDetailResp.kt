/*
 * Gson reads this JSON object, putting the id key into reportId; status and busi_name are
 * nullable, so either may be absent or null.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroReportDetailResp(
    @SerializedName("id")
    val reportId: Int,
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("meta_station_id")
    val meta_station_id: Int,
    @SerializedName("station_name")
    val station_name: String,
    @SerializedName("status")
    val status: String?,
    @SerializedName("busi_name")
    val busi_name: String?,
)
