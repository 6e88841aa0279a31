/*
 * Immutable booking history record; the payment order can be null, and the summary info is a list
 * of fields.
 */
package com.kakao.splyt.dto

data class BookingHistoryDto(
    val booking_dt: String,
    val booking_srl: Long,
    val payment_order: PaymentOrderDto?,
    val product_code: String,
    val status: String,
    val summary_info: List<HistoryItemFieldDto>
)
