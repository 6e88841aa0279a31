/*
 * A Serializable record of an autopay card key, an account email and a status.
 */
package com.kakao.t.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Paypal(
    val autopay_card_key: String,
    val email: String,
    val autopay_status: Status
): Serializable {
    /**
     * Gson maps the JSON strings "ok" and "del" to these constants.
     */
    enum class Status {
        @SerializedName("ok")
        OK,
        @SerializedName("del")
        DEL
    }
}
