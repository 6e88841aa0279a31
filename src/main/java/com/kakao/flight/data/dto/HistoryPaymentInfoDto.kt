/*
 * Gson-mapped payment block of a booking, holding amounts, installment months and timestamps as
 * raw strings.
 */
package com.kakao.flight.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryPaymentInfoDto(
    @SerializedName("amount") val amount: String,
    @SerializedName("status") val status: String,
    @SerializedName("installment_month") val installmentMonth: String,
    @SerializedName("payments") val payments: List<HistoryPaymentInfoPaymentsDto>,
    @SerializedName("tpoints") val tPoints: List<HistoryPaymentInfoPaymentsDto> = emptyList(),
    @SerializedName("transacted_at") val transactedAt: String,
    @SerializedName("method_name") val cardName: String
)
