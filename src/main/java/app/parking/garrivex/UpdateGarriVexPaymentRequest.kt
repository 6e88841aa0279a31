/*
 * Request body choosing a payment method type and the autopay card key it uses.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

data class UpdateGarriVexPaymentRequest (
    @SerializedName("autopay_card_key")
    val autopayCardKey: String,
    @SerializedName("payment_method_type")
    val paymentMethodType: String
)
