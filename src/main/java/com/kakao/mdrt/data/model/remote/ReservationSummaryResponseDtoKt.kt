/*
 * Converts each summary, in order, into a ReservationSummaryList; a single unknown routeType makes
 * the whole mapping throw.
 */
@file:JvmName("ReservationSummaryResponseDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.ReservationSummaryList

fun ReservationSummaryResponseDto.toReservationSummaryResponse(): ReservationSummaryList {
    return ReservationSummaryList(
        reservationList = reservationList.map { it.toReservationSummary() }
    )
}
