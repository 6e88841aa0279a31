/*
 * Gson-mapped named point with latitude and longitude; its station id may be absent.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class SectionRouteLocationDto(
    @SerializedName("station_id") val stationId: String?,
    @SerializedName("name") val name: String,
    @SerializedName("latitude") val lat: Double,
    @SerializedName("longitude") val lng: Double
)
