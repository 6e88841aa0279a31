/*
 * Serializable past-booking record: status, an optional payment order, and vehicle and journey
 * field lists.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class BookingHistoryDetail(
    val bookingDt: String,
    val booking_srl: Long,
    val paymentOrder: PaymentOrder?,
    val productCode: String,
    val status: Status,
    val vehicleInfo: List<HistoryItemField>,
    val journeyInfo: List<HistoryItemField>,
) : Serializable
