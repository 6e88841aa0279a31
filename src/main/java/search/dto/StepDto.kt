/*
 * Gson-mapped step: a type string, its start location and its vehicles.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class StepDto(
    @SerializedName("type") val type: String,
    @SerializedName("startLocation") val startLocation: LocationDto,
    @SerializedName("vehicles") val vehicles: List<VehicleDto>
)
