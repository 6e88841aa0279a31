/*
 * Result of a reserve call: the call id, totalDate and the booked entries.
 */
package com.kakao.mdrt.data.model.remote

data class ReservationReserveResponseDto(
    val callId: Long,
    val totalDate: Long,
    val bookingList: List<BookingInfoDto>,
)
