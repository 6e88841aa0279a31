/*
 * Request fields for a reservation; bookingList holds already serialized JSON text, not a list.
 */
package com.kakao.mdrt.data.model.remote

data class ReservationReserveRequestDto(
    val type: String,
    val regularBookingId: String?,
    val bookingList: String,
    val numberOfAdults: Int,
    val numberOfTeenagers: Int,
    val numberOfChildren: Int,
    val getOnBusStopId: Long,
    val getOffBusStopId: Long,
)
