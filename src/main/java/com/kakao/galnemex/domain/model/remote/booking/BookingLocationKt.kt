package com.kakao.galnemex.domain.model.remote.booking

import com.kakao.galnemex.data.model.remote.booking.BookingLocationDto
import app.model3.Location2

/**
 * Arguments are positional, so they must follow the BookingLocation constructor order.
 */
fun BookingLocationDto.toBookingLocation(): BookingLocation {
  return BookingLocation(
    latitude,
    longitude,
    // The DTO carries no country code or city any more.
    null,
    null,
    search_keyword,
    address,
    name,
    place_id,
    // Unknown or missing place (zone) types map to null
    BookingLocation.BookingPlaceType.values().firstOrNull { it.value == zone_type },
  )
}

fun BookingLocation.toBookingLocationDTO(): BookingLocationDto {
  return BookingLocationDto(
    latitude,
    longitude,
    searchKeyword,
    address,
    name,
    placeId,
    placeType?.name,
  )
}

/**
 * Location2 supplies no country code, city or place type. Its name fills both searchKeyword and
 * name.
 */
fun Location2.toBookingLocation(): BookingLocation =
  BookingLocation(
    this.latitude,
    this.longitude,
    null,
    null,
    this.name,
    this.formattedAddress,
    this.name,
    this.placeId,
    null,
  )
