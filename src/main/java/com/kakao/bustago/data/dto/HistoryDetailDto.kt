/*
 * Carries one booking's detail as parsed by Gson, mapping snake_case JSON keys onto properties and
 * nesting field/value journey rows plus a payment record.
 */
package com.kakao.bustago.data.dto

import com.google.gson.annotations.SerializedName

class HistoryDetailDto(
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("departure_dt")
    val departureDt: String,
    @SerializedName("journey_info")
    val journeyInfo: List<HistorySummaryInfoDto>,
    @SerializedName("payment_info")
    val paymentInfo: HistoryPaymentInfoDto
)
