/*
 * Maps a reserve response DTO to the domain type, converting each booking entry with toBookingInfo
 * and copying the other fields.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.ReservationReserveResponse

fun ReservationReserveResponseDto.toReservationReserveResponse(): ReservationReserveResponse {
    return ReservationReserveResponse(
        callId = this.callId,
        totalDate = this.totalDate,
        bookingList = this.bookingList.map { it.toBookingInfo() },
    )
}
