/*
 * Envelope whose JSON key payload holds the ParkingPush body.
 */
package parking5

import com.google.gson.annotations.SerializedName

data class ParkingPushResponse(
    @SerializedName("payload") val push: ParkingPush
)
