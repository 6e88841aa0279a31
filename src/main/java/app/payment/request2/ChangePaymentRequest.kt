/*
 * Gson request body for changing a payment method: each field maps to its snake_case JSON key, and
 * couponId may be null.
 */
package app.payment.request2

import com.google.gson.annotations.SerializedName

data class ChangePaymentRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("payment_method_type")
    val paymentMethodType: String,
    @SerializedName("autopay_card_key")
    val autopayCardKey: String,
    @SerializedName("coupon_id")
    val couponId: Int?,
    @SerializedName("tpoint_use_flag")
    val tpointUseFlag: Boolean,
)
