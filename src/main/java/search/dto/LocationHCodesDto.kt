/*
 * Holds one code string that Gson fills from the "code" key.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class LocationHCodesDto(
    @SerializedName("code") val code: String,
)
