/*
 * Gson-mapped, serializable autopay payment method with card key, status, bank details and
 * nickname; every field, the primary flag included, is declared as a plain String.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TPointMethod(
    @SerializedName("autopay_card_key") val autopayCardKey: String,
    @SerializedName("autopay_status") val autopayStatus: String,
    @SerializedName("name") val name: String,
    @SerializedName("bank_name") val bankName: String,
    @SerializedName("bank_account") val bankAccount: String,
    @SerializedName("primary_yn") val primaryYN: String,
    @SerializedName("nickname") val nickname: String,
) : Serializable
