package app.parking5

import com.google.gson.annotations.SerializedName

/**
 *  {
 *    "lots": 7160,
 *    "total": 10500
 *  }
 */
data class LotOccupancyResp(
    @SerializedName("total") val total: Int,
    @SerializedName("lots") val lots: Int
)
