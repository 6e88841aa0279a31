/*
 * Gson maps key and method to the autopay_card_key and payment_method_type JSON fields.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class BriteRioPaymentChangeRequest (
    @SerializedName("autopay_card_key")
    val key: String,
    @SerializedName("payment_method_type")
    val method: String

)
