/*
 * Bundles the locations and options for updating a ride request. Only origin and destination are
 * required; waypoints default to empty, and reservation fields stay unset unless given.
 */
package com.kakao.taxi.model

import app.reservation.ServiceMarker
import java.time.ZonedDateTime

data class RequestRideOptionsUpdateData (
    val origin: LocationItem,
    val destination: LocationItem,
    val isReservationItem: ServiceMarker? = null,
    val wayPointLocationSource: List<LocationItem> = emptyList(),
    val reservationTime: ZonedDateTime? = null, // 예약 요청시 사용될 날짜
    val isReservation: Boolean = false,
    val rentTime: Int = 0,
    val isOptionSelect: Boolean = false,
)
