/*
 * Models which bus stop choice is under way: none, or departure or destination for a single or
 * regular booking, each holding its booking and an optional stop list that defaults to null.
 */
package com.kakao.mdrt.presentation.busstop

import app.booking7.BookingRequest
import app.booking8.BusStop

/**
 * Sealed, so a when over these states is exhaustive and must cover all five cases.
 */
sealed class BusStopSelection {
  data object None : BusStopSelection()
  data class Departure(
    val reservationVo: BookingRequest.SingleBooking,
    val busStops: List<BusStop>? = null
  ) : BusStopSelection()

  data class Destination(
    val reservationVo: BookingRequest.SingleBooking,
    val busStops: List<BusStop>? = null
  ) : BusStopSelection()

  /**
   * Regular variants mirror Departure and Destination but hold a RegularBooking instead.
   */
  data class RegularDeparture(
    val reservationVo: BookingRequest.RegularBooking,
    val busStops: List<BusStop>? = null
  ) : BusStopSelection()

  data class RegularDestination(
    val reservationVo: BookingRequest.RegularBooking,
    val busStops: List<BusStop>? = null
  ) : BusStopSelection()
}
