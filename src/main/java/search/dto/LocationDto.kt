/*
 * Wraps a single location name that Gson reads from the "name" key.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("name") val name: String,
)
