/*
 * Holds one serializable booking history entry; no field has a default, so callers must pass each
 * one.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class BookingHistory(
    val bookingDt: String,
    val bookingId: Long,
    val paymentOrder: PaymentOrder?,
    val productCode: String?,
    val status: Status,
    val summaryInfo: List<HistoryItemField>
) : Serializable
