/*
 * Payment section of a history detail, with amount and transaction time kept as raw strings and
 * the payment lines as summary-info items.
 */
package com.kakao.flower.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryDetailPaymentInfo(
        @SerializedName("status") val status: String,
        @SerializedName("card_name") val cardName: String,
        @SerializedName("amount") val amount: String,
        @SerializedName("transacted_at") val transactedAt: String,
        @SerializedName("payments") val payments: List<HistorySummaryInfoDto>
)
