package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 자동결제 결제 수단
 */
data class Method(
    @SerializedName("autopay_card_key") val autopayCardKey: String,
    @SerializedName("nickname") val nickName: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("autopay_status") val autopayStatus: String
) : Serializable
