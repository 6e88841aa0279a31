/*
 * Holder for the reservation DTOs returned in a list response.
 */
package com.kakao.mdrt.data.model.remote

class ReservationResponseDto(
    val reservationList: List<ReservationDto>,
)
