/*
 * Describes a booking's payment: an overall amount and status, the transaction time, the card
 * name, and a list of payment parts.
 */
package com.kakao.bustago.data.dto

import com.google.gson.annotations.SerializedName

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
