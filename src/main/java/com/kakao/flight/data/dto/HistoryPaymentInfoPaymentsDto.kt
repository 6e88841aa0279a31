/*
 * Gson-parsed payment entry whose type, amount and type_name keys map onto three string
 * properties.
 */
package com.kakao.flight.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryPaymentInfoPaymentsDto(
    @SerializedName("type")
    val type: String,

    @SerializedName("amount")
    val amount: String,

    @SerializedName("type_name")
    val typeName: String
)
