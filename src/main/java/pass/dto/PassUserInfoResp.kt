/*
 * A Gson-mapped response for a pass user, with each Kotlin property bound to a snake_case JSON key
 * by @SerializedName, including a nested payment-method object.
 */
package pass.dto

import com.google.gson.annotations.SerializedName

data class PassUserInfoResp(
    @SerializedName("id") val id : Int,
    @SerializedName("car_id") val carId: Int,
    @SerializedName("autopay_card_key") val autopayCardKey: String,
    @SerializedName("valid") val valid : Boolean,
    @SerializedName("payment_method") val payment_method: PassUserInfoPaymentResp,
    @SerializedName("payment_method_type") val paymentMethodType: String
) {
    /**
     * Only display_method_name_message is nullable here, and two of these properties keep their
     * snake_case JSON spelling as their Kotlin names.
     */
    data class PassUserInfoPaymentResp(
        @SerializedName("display_name") val displayName: String,
        @SerializedName("display_method_name_message") val display_method_name_message: String?,
        @SerializedName("image_url") val image_url: String
    )
}
