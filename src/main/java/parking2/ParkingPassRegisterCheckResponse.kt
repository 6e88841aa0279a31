/*
 * Wraps a Gson-parsed JSON flag for whether a parking pass can be registered.
 */
package parking2

import com.google.gson.annotations.SerializedName

data class ParkingPassRegisterCheckResponse(
    @SerializedName("available")
    val available: Boolean
) {
    /**
     * Log label differs from the class name.
     */
    override fun toString(): String {
        return "GetParkingPassRegisterCheckResp(available=$available)"
    }
}
