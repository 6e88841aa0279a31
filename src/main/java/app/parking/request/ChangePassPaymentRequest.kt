/*
 * Holds a card key and a payment method type, which Gson serializes under the snake_case JSON
 * names given.
 */
package app.parking.request

import com.google.gson.annotations.SerializedName

data class ChangePassPaymentRequest(
    @SerializedName("autopay_card_key") val autopay_card_key: String,
    @SerializedName("payment_method_type") val payment_method_type: String
)
