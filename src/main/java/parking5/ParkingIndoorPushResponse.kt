/*
 * Unwraps JSON whose push object sits under the key payload.
 */
package parking5

import com.google.gson.annotations.SerializedName

data class ParkingIndoorPushResponse(
    @SerializedName("payload")
    val push: ParkingIndoorPush,
)
