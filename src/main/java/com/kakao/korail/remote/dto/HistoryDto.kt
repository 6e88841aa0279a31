/*
 * Gson maps one booking history entry onto this; it has the same keys as HistoryDetailDto plus
 * created_at, with its rows under summary_info.
 */
package com.kakao.korail.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by reflection, so a key missing from the JSON can leave a non-null property
 * null.
 */
data class HistoryDto(
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("departure_dt")
    val departureDt: String,
    @SerializedName("summary_info")
    val summaryInfo: List<HistorySummaryInfoDto>,
    @SerializedName("payment_info")
    val paymentInfo: HistoryPaymentInfoDto
)
