/*
 * Gson-mapped place JSON; placeId and coordinates are nullable, while name is declared non-null.
 */
package app.vertical2

import com.google.gson.annotations.SerializedName

data class VerticalPlaceResp(
    @SerializedName("name")
    val name: String,
    @SerializedName("place_id")
    val placeId: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
)
