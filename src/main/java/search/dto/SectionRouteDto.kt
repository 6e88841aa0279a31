/*
 * Gson maps one route section into this data class, pairing a vehicle, optional type and product
 * codes, an optional fare and a time with origin and destination locations.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Here fare is Int?, so a missing fare key becomes null.
 */
data class SectionRouteDto(
    @SerializedName("vehicle") val vehicle: String,
    @SerializedName("vehicle_type") val vehicleType: String?,
    @SerializedName("vehicle_sub_type") val vehicleSubType: String?,
    @SerializedName("product_code") val productCode: String?,
    @SerializedName("fare") val fare:Int?,
    @SerializedName("time") val time: Int,
    @SerializedName("origin") val origin: SectionRouteLocationDto,
    @SerializedName("destination") val destination: SectionRouteLocationDto
)
