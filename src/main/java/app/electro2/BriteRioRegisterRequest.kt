package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * Uses the same autopay_card_key and payment_method_type wire names as
 * BriteRioPaymentChangeRequest.
 */
data class BriteRioRegisterRequest (
    @SerializedName("car_id")
    val car_id: Int,
    @SerializedName( "connector_type")
    val connector_type: String,
    @SerializedName("autopay_card_key")
    val key: String,
    @SerializedName("payment_method_type")
    val method: String

)
