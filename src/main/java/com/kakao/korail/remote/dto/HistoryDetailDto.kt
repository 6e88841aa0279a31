/*
 * Gson maps one booking's detail JSON onto this, with journey rows as field/value pairs and a
 * nested payment object.
 */
package com.kakao.korail.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * A plain class, so unlike HistoryDto it has no generated equals, hashCode, toString or copy.
 */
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
