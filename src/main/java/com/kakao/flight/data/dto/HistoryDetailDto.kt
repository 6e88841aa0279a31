/*
 * Gson-mapped detail of one booking. It shares its fields with HistoryDto, except that the journey
 * list comes from "journey_info" instead of "summary_info".
 */
package com.kakao.flight.data.dto

import com.google.gson.annotations.SerializedName

class HistoryDetailDto(
    @SerializedName("product_code") val productCode: String,
    @SerializedName("booking_id") val bookingId: String,
    @SerializedName("status") val status: String,
    @SerializedName("departure_dt") val departureDt: String,
    @SerializedName("journey_info") val journeyInfo: List<HistorySummaryInfoDto>,
    @SerializedName("payment_info") val paymentInfo: HistoryPaymentInfoDto
)
