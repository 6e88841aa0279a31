/*
 * Gson-mapped entry of the booking history list. Its legs come from "summary_info", and its
 * payment is nested as HistoryPaymentInfoDto.
 */
package com.kakao.flight.data.dto

import com.google.gson.annotations.SerializedName

data class HistoryDto(
    @SerializedName("product_code") val productCode: String,
    @SerializedName("booking_id") val bookingId: String,
    @SerializedName("status") val status: String,
    @SerializedName("departure_dt") val departureDt: String,
    @SerializedName("summary_info") val summaryInfo: List<HistorySummaryInfoDto>,
    @SerializedName("payment_info") val paymentInfo: HistoryPaymentInfoDto
)
