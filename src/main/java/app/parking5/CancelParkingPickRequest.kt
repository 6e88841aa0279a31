/*
 * Gson request body holding one reason string under the key reason.
 */
package app.parking5

import com.google.gson.annotations.SerializedName

data class CancelParkingPickRequest(
    @SerializedName("reason") val reason: String,
)
