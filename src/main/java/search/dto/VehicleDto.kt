/*
 * Gson-mapped vehicle with a required image URL; JSON simpleName maps to name.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class VehicleDto(
    @SerializedName("image") val imageUrl: String,
    @SerializedName("simpleName") val name: String?,
    @SerializedName("type") val type: String?
)
