/*
 * Gson model of a push payload; the JSON key "pickId" fills bookingId, and only title is
 * non-nullable.
 */
package app.push.dto

import com.google.gson.annotations.SerializedName

data class CompositePushDto(
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String?,
    @SerializedName("pickId") val bookingId: Int?,
    @SerializedName("presentation") val presentation: Boolean?,
    @SerializedName("pickStatus") val pickStatus: String?
)
