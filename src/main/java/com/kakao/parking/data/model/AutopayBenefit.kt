/*
 * Gson model for an autopay benefit: a type, an icon string and a two-part message. The nested
 * Message is also Serializable, so it travels with the outer object.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AutopayBenefit(
        @SerializedName("benefit_type") val benefitType: BenefitType,
        @SerializedName("icon") val icon: String,
        @SerializedName("message") val message: Message
) : Serializable {
    enum class BenefitType {
        @SerializedName("default")
        DEFAULT,
        @SerializedName("coupon")
        COUPON,
        @SerializedName("benefit")
        BENEFIT
    }

    /**
     * Message text split into a header part and a tail part.
     */
    data class Message(
            @SerializedName("header") val header: String,
            @SerializedName("tail") val tail: String
    ) : Serializable
}
