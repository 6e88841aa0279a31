/*
 * Wraps one barcode string, which Gson writes under the JSON key barcode.
 */
package app.parking5

import com.google.gson.annotations.SerializedName

data class RegisterParkingBarcodeRequest(
    @SerializedName("barcode")
    val barcode: String,
)
