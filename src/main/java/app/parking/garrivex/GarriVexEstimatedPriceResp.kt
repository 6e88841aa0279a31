/*
 * Maps a price estimate from JSON: a season code, the estimated day as a string, and an Int price.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

data class GarriVexEstimatedPriceResp (
    @SerializedName("season_code"   ) val seasonCode   : String,
    @SerializedName("estimated_day" ) val estimatedDay : String,
    @SerializedName("price"         ) val price        : Int
)
