/*
 * Converts between BookingExtensionsDto and BookingExtensions in both directions, copying the same
 * five fields by position.
 */
package com.kakao.galnemex.domain.model.remote.booking

import com.kakao.galnemex.data.model.remote.booking.BookingExtensionsDto

fun BookingExtensionsDto.toBookingExtensions(): BookingExtensions {
  return BookingExtensions(
    flight_number,
    adult_count,
    infant_count,
    car_seat_medium,
    car_seat_small,
  )
}

fun BookingExtensions.toBookingExtensionsDTO(): BookingExtensionsDto {
  return BookingExtensionsDto(
    flightNumber,
    adultCount,
    infantCount,
    carSeatMedium,
    carSeatSmall,
  )
}
