/*
 * Autopay payment method whose fields, status included, stay raw JSON strings with no enum
 * mapping, and which is marked Serializable.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Method(
    @SerializedName("autopay_card_key")
    val autopayCardKey: String,
    @SerializedName("nickname")
    val nickName: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("autopay_status")
    val autopayStatus: String
) : Serializable
