/*
 * Holds one card record for Gson, with snake_case field names and enum constants that carry Gson
 * serialized names for lowercase values. It implements Serializable, so a whole Card can be passed
 * through Java serialization. Nickname and both card corporation images may be null.
 */
package com.kakao.t.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Card(
    val autopay_card_key: String,
    val name: String,
    val corp_display_name: String,
    val bin: String,
    val method_type: MethodType,
    val user_type: UserType,
    val autopay_status: Status,
    val nickname: String?,
    val card_corp_image: String?,
    val card_corp_image_small: String?
) : Serializable {
    enum class UserType {
        /**
         * UNKNOWN has no serialized name, so Gson matches it only to the literal string UNKNOWN.
         */
        UNKNOWN,
        @SerializedName("personal")
        PERSONAL,
        @SerializedName("corporation")
        CORPORATION
    }

    enum class MethodType {
        UNKNOWN,
        @SerializedName("credit")
        CREDIT,
        @SerializedName("check")
        CHECK,
        @SerializedName("prepaid")
        PREPAID
    }

    enum class Status {
        UNKNOWN,
        @SerializedName("ok")
        OK,
        @SerializedName("del")
        DEL,
        @SerializedName("blind")
        BLIND,
        @SerializedName("hold")
        HOLD,
        @SerializedName("dormancy")
        DORMANCY,
        @SerializedName("expired")
        EXPIRED
    }
}
