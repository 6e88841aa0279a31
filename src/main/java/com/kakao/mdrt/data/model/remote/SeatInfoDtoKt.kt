/*
 * Converts seat info both ways between the remote DTO and the app model.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.SeatInfo

fun SeatInfoDto.toSeatInfo(): SeatInfo {
    return SeatInfo(
        bookingId = bookingId,
        seatNumbers = seatNumbers
    )
}

/**
 * Both fields pass through unchanged, including a null seat list.
 */
fun SeatInfo.toSeatInfoDto(): SeatInfoDto {
    return SeatInfoDto(
        bookingId = bookingId,
        seatNumbers = seatNumbers
    )
}
