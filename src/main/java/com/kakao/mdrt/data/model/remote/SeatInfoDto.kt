/*
 * Remote form of a booking's seats; the seat list may be null.
 */
package com.kakao.mdrt.data.model.remote

data class SeatInfoDto(
    val bookingId: String,
    val seatNumbers: List<String>?
)
