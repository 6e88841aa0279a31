/*
 * Describes a PayPal autopay registration (card key, account email and status), and is
 * Serializable so it can be passed whole through Java serialization.
 */
package com.kakao.t.library.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaypalDto(
    val autopay_card_key: String,
    val email: String,
    val autopay_status: Status
) : Serializable {
    /**
     * Gson reads "ok" and "del" into these constants; any other value deserializes to null.
     */
    enum class Status {
        @SerializedName("ok")
        OK,
        @SerializedName("del")
        DEL,
    }
}
