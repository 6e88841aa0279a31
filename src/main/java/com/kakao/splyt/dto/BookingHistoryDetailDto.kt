/*
 * Immutable record of one booking's history detail, with an optional payment order and lists of
 * vehicle and journey fields.
 */
package com.kakao.splyt.dto

internal data class BookingHistoryDetailDto(
    val booking_dt: String,
    val booking_srl: Long,
    val payment_order: PaymentOrderDto?,
    val product_code: String,
    val status: String,
    val vehicle_info: List<HistoryItemFieldDto>,
    val journey_info: List<HistoryItemFieldDto>
)
