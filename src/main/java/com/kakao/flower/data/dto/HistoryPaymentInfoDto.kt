package com.kakao.flower.data.dto

import com.google.gson.annotations.SerializedName

/**
 * amount and transactedAt are kept as the server's raw strings and are not parsed here.
 */
data class HistoryPaymentInfoDto(
    @SerializedName("status")
    val status: String, // 결제 건 상태
    @SerializedName("card_name")
    val cardName: String, // 카드사 이름
    @SerializedName("amount")
    val amount: String, // 결제한 금액
    @SerializedName("transacted_at")
    val transactedAt: String // 결제시각
)
