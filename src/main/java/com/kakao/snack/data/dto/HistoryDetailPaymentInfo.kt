/*
 * Describes the payment section of an order detail as Gson reads it.
 */
package com.kakao.snack.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Same fields as HistoryPaymentInfoDto, plus a payments list of summary entries.
 */
data class HistoryDetailPaymentInfo(
    @SerializedName("status") val status: String,
    @SerializedName("card_name") val cardName: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("transacted_at") val transactedAt: String,
    @SerializedName("payments") val payments: List<HistorySummaryInfoDto>
)
