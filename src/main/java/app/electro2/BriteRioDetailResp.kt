/*
 * Holds the decoded details of one charging-pass record: its car id, connector type, card key and
 * optional plate number, plus the payment method's display data in the nested PaymentMeta.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * The annotations fix the JSON key names, so renaming a property leaves the wire format unchanged.
 */
data class BriteRioDetailResp(
        @SerializedName("id")
        val id: Int,
        @SerializedName("car_id")
        val car_id: Int,
        @SerializedName("connector_type")
        val connector_type: String,
        @SerializedName("card_key")
        val card_key: String,
        @SerializedName("plate_number")
        val plate_number: String?,
        @SerializedName("payment_meta_response")
        val payment_meta_response: PaymentMeta,
) {
    /**
     * Only display_method_name_message is declared nullable here, while display_name and image_url
     * are typed as always present.
     */
    data class PaymentMeta(
            @SerializedName("display_name")
            val display_name: String,
            @SerializedName("image_url")
            val image_url: String,
            @SerializedName("display_method_name_message")
            val display_method_name_message: String?,
    )
}
