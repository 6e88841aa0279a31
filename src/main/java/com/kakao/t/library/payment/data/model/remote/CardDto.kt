/*
 * Holds one KakaoPay auto-payment card record, with snake_case properties that Gson maps by name
 * and two enums for card method and holder type. displayName picks the label shown for the card.
 */
package com.kakao.t.library.payment.data.model.remote

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CardDto(
    val autopay_card_key: String,
    val name: String,
    val corp_display_name: String,
    val card_corp_name: String,
    val bin: String,
    val method_type: MethodType,
    val user_type: UserType,
    val autopay_status: String,
    val nickname: String?,
    val bg_color: String?,
    val img_url: String?,
    val installment_month_list: String?,
    val free_installment_month_list: String?,
    val min_installment_amount: String?,
    val autopay_status_name: String?,
    val display_method_name_message: String,
    val display_image_url: String,
): Serializable {
    // Non-blank nickname wins over the card name
    val displayName
        get() = nickname?.takeIf { it.isNotBlank() } ?: name

    /**
     * UNKNOWN has no serialized name, so only the other constants map from the lowercase JSON
     * values.
     */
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
}
