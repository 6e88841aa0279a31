/*
 * Holds one family-share payment method read from JSON, with Gson mapping each snake_case key to a
 * property, and is Serializable for Java serialization.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All six properties are non-null Strings, but Gson fills fields by reflection, so a key missing
 * from the JSON can still leave null there.
 */
data class FamilyShareMethod(
        @SerializedName("family_method_key") val familyMethodKey: String,
        @SerializedName("autopay_card_key") val autopayCardKey: String,
        @SerializedName("autopay_status") val autopayStatus: String,
        @SerializedName("nick_name") val nickName: String,
        @SerializedName("status") val status: String,
        @SerializedName("autopay_status_name") val autopayStatusName: String,
) : Serializable
