package com.kakao.korail.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 예약 > 결제내용 > 지불 방식
 */
data class HistoryPaymentInfoPaymentsDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("type_name")
    val typeName: String
)
