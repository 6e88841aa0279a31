package com.kakao.korail.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 예약 > 결제 내용
 */
data class HistoryPaymentInfoDto(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("payments")
    val payments: List<HistoryPaymentInfoPaymentsDto>,
    @SerializedName("transacted_at")
    val transactedAt: String,
    @SerializedName("card_name")
    val cardName: String
)
