/*
 * Holds the payment summary nested in each HistoryDto, with the amount and transaction time kept
 * as strings.
 */
package com.kakao.snack.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryPaymentInfoDto(
    @SerializedName("status") val status: String,
    @SerializedName("card_name") val cardName: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("transacted_at") val transactedAt: String
)
