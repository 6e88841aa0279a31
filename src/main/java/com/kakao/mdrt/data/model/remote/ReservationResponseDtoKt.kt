/*
 * Converts each entry with toReservation, so a single unsupported or malformed reservation throws
 * and fails the whole list.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.ReservationList

fun ReservationResponseDto.toReservationResponse(): ReservationList {
    val reservationList = this.reservationList.map { it.toReservation() }
    return ReservationList(
        reservationList = reservationList,
    )
}
