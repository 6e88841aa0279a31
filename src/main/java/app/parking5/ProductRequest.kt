package app.parking5

import com.google.gson.annotations.SerializedName

/**
 * ```JSON
 * {
 *     "coord": "string",
 *     "what_time": "string",
 *     "what_day": "string",
 *     "how_often": 0,
 *     "address": "name",
 *     "opinion": "string",           // Option
 *     "poi_id": 0                    // Option
 * }
 * ```
 */
data class ProductRequest(
    @SerializedName("address")
    val address: String,
    @SerializedName("coord")
    val coord: String,
    @SerializedName("how_often")
    val howOften: Int,
    @SerializedName("what_day")
    val whatDay: String,
    @SerializedName("what_time")
    val whatTime: String,
    @SerializedName("opinion")
    val opinion: String?,
    @SerializedName("poi_id")
    val poiId: Long?,
)
