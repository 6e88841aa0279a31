/*
 * Describes a phone-billing autopay registration with a card key, nickname, number and status, and
 * is Serializable like PaypalDto.
 */
package com.kakao.t.library.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhoneDto(
    val autopay_card_key: String,
    val nickname: String,
    val phone_number: String,
    val autopay_status: Status
) : Serializable {
    enum class Status {
        UNKNOWN,
        @SerializedName("ok")
        OK,
        @SerializedName("del")
        DEL,
    }
}
