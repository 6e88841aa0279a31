/*
 * Holds a seat occupation reply: an expiration time kept as a string, plus a list of seat DTOs.
 */
package com.kakao.mdrt.data.model.remote

data class OccupySeatResponseDto(
    val expirationTime: String,
    val bookingList: List<SeatInfoDto>,
)
