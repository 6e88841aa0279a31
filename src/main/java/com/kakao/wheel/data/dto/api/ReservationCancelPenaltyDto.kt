/*
 * One cancel penalty entry pairing a min value, a fare and a description.
 */
package com.kakao.wheel.data.dto.api

data class ReservationCancelPenaltyDto(
    val min: Int,
    val fare: Int,
    val desc: String
)
