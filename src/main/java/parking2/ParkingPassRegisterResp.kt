/*
 * Gson-mapped counterpart of ParkingPassRegisterRequest that uses the same JSON keys without
 * registration_method and adds an integer id.
 */
package parking2

import com.google.gson.annotations.SerializedName

data class ParkingPassRegisterResp(
    @SerializedName("id")
    val id: Int,
    @SerializedName("autopay_card_key")
    val autopayCardKey: String,
    @SerializedName("payment_method_type")
    val paymentMethodType: String,
    @SerializedName("car_id")
    val carId: Int,
    @SerializedName("license_number")
    val licenseNumber: String,
    @SerializedName("device_uuid")
    val deviceUuid: String,
)
