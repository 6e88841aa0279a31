/*
 * Gson model of one TPointMethod entry; every field is a non-null String in Kotlin, yet Gson can
 * still leave one null when its key is absent.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TPointMethod
    (
    @SerializedName("autopay_card_key")
    val autopayCardKey: String,
    @SerializedName("autopay_status")
    val autopayStatus: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("bank_name")
    val bankName: String,
    @SerializedName("bank_account")
    val bankAccount: String,
    @SerializedName("primary_yn")
    val primaryYN: String,
    @SerializedName("nickname")
    val nickname: String
) : Serializable
