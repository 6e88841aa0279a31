/*
 * Gson-mapped pair of integer times: total and walking.
 */
package search.dto

import com.google.gson.annotations.SerializedName

data class TimeDto(
    @SerializedName("totalTime") val totalTime: Int,
    @SerializedName("walkingTime") val walkingTime: Int
)
