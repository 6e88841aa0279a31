/*
 * One payment part, pairing a type with its type name and amount.
 */
package com.kakao.bustago.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryPaymentInfoPaymentsDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("type_name")
    val typeName: String
)
