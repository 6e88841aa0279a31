/*
 * Cancellation fields: call id, reason, optional regular id, booking ids.
 */
package com.kakao.mdrt.data.model.remote

data class ReservationCancelRequestDto(
    val callId: Long,
    val reason: String,
    val regularBookingId: String?,
    val bookingIds: List<String>,
)
