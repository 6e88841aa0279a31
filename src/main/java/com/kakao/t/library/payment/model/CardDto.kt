/*
 * Holds one stored autopay card with fields named after snake_case JSON keys. Gson annotations map
 * lowercase type and status strings onto enum constants. The class is Serializable and offers a
 * displayName that prefers a usable nickname.
 */
package com.kakao.t.library.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class CardDto(
    val autopay_card_key: String,
    val name: String,
    val corp_display_name: String,
    val bin: String,
    val method_type: MethodType,
    val user_type: UserType,
    val autopay_status: Status,
    val nickname: String?,
    val card_corp_image: String?,
    val card_corp_image_small: String?,
    val bg_color: String?,
    val img_url: String?,
    val installment_month_list: String?,
    val free_installment_month_list: String?,
    val min_installment_amount: String?,
    val autopay_status_name: String?
) : Serializable {
    enum class MethodType {
        UNKNOWN,

        @SerializedName("credit")
        CREDIT,

        @SerializedName("check")
        CHECK,

        @SerializedName("prepaid")
        PREPAID,
    }

    enum class UserType {
        UNKNOWN,

        @SerializedName("personal")
        PERSONAL,

        @SerializedName("corporation")
        CORPORATION,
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
        EXPIRED,
    }

    /**
     * Returns name when nickname is null, empty or only whitespace, so a nickname of "  " yields
     * name; isNullOrBlank smart-casts nickname to non-null in the else branch.
     */
    val displayName: String
        get() = if (nickname.isNullOrBlank()) name else nickname
}
