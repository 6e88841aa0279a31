/*
 * Gson-mapped payload in which each property is written under its snake_case SerializedName key,
 * so renaming a Kotlin property leaves the JSON keys unchanged.
 */
package parking2

import com.google.gson.annotations.SerializedName

data class ParkingPassRegisterRequest(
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
    @SerializedName("registration_method")
    val registrationMethod: String,
)
