/*
 * Java-serializable data holding a nickname and an autopay status.
 */
package com.kakao.t.library.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KakaoPayMoneyDto(
    val nick_name: String,
    val autopay_status: Status,
) : Serializable {
    enum class Status {
        /**
         * Gson maps the JSON value "ok" to this constant.
         */
        @SerializedName("ok")
        OK
    }
}
