/*
 * Describes one route as Gson reads it: fare, fare and card descriptions, timing, type, display
 * and driver names, and its list of steps.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Only fare and cardDesc are declared nullable, and the custom toString prints all eight fields,
 * including the nested DTOs.
 */
data class RouteDto2(
    @SerializedName("fare") val fare: FareDto?,
    @SerializedName("fare_desc") val fareDesc: String,
    @SerializedName("card_desc") val cardDesc: String?,
    @SerializedName("time") val time: TimeDto,
    @SerializedName("type") val type: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("driver_type") val driverType: String,
    @SerializedName("steps") val steps: List<StepDto>
) {
    // String form uses the name "RouteDto".
    override fun toString(): String =
        "RouteDto(fare=$fare, fareDesc=$fareDesc, cardDesc=$cardDesc, time=$time, type=$type" +
            ", displayName=$displayName, driverType=$driverType, steps=$steps)"
}
