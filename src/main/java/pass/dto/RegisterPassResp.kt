/*
 * A Gson response for a pass registration, with each property bound to a snake_case JSON key and
 * every field declared non-null.
 */
package pass.dto

import com.google.gson.annotations.SerializedName

data class RegisterPassResp(
    @SerializedName("id") val id: Int,
    @SerializedName("autopay_card_key") val autopayCardKey: String,
    @SerializedName("payment_method_type") val paymentMethodType: String,
    @SerializedName("car_id") val carId: Int,
    @SerializedName("license_number") val licenseNumber: String,
    @SerializedName("device_uuid") val deviceUuid: String
)
