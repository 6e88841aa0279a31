/*
 * A Serializable record of an autopay card key, a nickname, a phone number and a status.
 */
package com.kakao.t.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Phone(
    val autopay_card_key: String,
    val nickname: String,
    val phone_number: String,
    val autopay_status: Status
): Serializable {
    enum class Status {
        /**
         * UNKNOWN has no SerializedName, so only the JSON text UNKNOWN maps to it.
         */
        UNKNOWN,
        @SerializedName("ok")
        OK,
        @SerializedName("del")
        DEL
    }
}
