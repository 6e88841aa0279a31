package pass.request

import com.google.gson.annotations.SerializedName

/**
 * Registers a parking pass: the payment method (id and type) that pays it and the car it is for.
 */
data class RegisterPassRequest(
    @SerializedName("autopay_card_key") val paymentMethodId: String,
    @SerializedName("payment_method_type") val paymentMethodType: String,
    @SerializedName("car_id") val carId: Int,
    @SerializedName("license_number") val carNumber: String,
    @SerializedName("device_uuid") val deviceUuid: String,
)
