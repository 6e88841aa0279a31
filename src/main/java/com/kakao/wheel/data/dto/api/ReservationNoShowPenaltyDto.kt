/*
 * Wraps a single required fare amount for the no-show penalty.
 */
package com.kakao.wheel.data.dto.api

data class ReservationNoShowPenaltyDto(
    val fare: Int
)
