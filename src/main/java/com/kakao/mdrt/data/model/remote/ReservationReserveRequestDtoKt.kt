/*
 * Maps a domain reserve request to its DTO, converting each booking entry and serializing the
 * resulting list to a JSON string with Gson.
 */
package com.kakao.mdrt.data.model.remote

import com.google.gson.Gson
import app.booking8.ReservationReserveRequest

fun ReservationReserveRequest.toReservationReserveRequestDto(): ReservationReserveRequestDto {
    val gson = Gson()
    // An empty booking list serializes to "[]", not to an empty string.
    val bookingListJson = gson.toJson(this.bookingList.map { it.toBookingInfoDto() })

    return ReservationReserveRequestDto(
        type = this.type,
        regularBookingId = this.regularBookingId,
        bookingList = bookingListJson,
        numberOfAdults = this.numberOfAdults,
        numberOfTeenagers = this.numberOfTeenagers,
        numberOfChildren = this.numberOfChildren,
        getOnBusStopId = this.getOnBusStopId,
        getOffBusStopId = this.getOffBusStopId,
    )
}
