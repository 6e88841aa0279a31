/*
 * Converts between BookingLocationDto and BookingLocation in both directions, moving each
 * snake_case field to its camelCase counterpart.
 */
@file:JvmName("BookingLocationDtoKt")

package com.kakao.splyt.data.model.remote

import app.booking.model.BookingLocation
import app.model.PlaceType

/**
 * A place_type that matches no PlaceType value becomes PlaceType.UNKNOWN instead of failing.
 */
fun BookingLocationDto.toBookingLocation() =
  BookingLocation(
    latitude = latitude,
    longitude = longitude,
    placeId = place_id,
    placeType = PlaceType.entries.firstOrNull { it.value == place_type } ?: PlaceType.UNKNOWN,
    address = address,
    searchKeyword = search_keyword,
  )

/**
 * An unmatched place_type was turned into UNKNOWN on the way in, so UNKNOWN's value is written
 * back and the original string is lost.
 */
fun BookingLocation.toBookingLocationDto() =
  BookingLocationDto(
    latitude = latitude,
    longitude = longitude,
    place_id = placeId,
    place_type = placeType.value,
    address = address,
    search_keyword = searchKeyword,
  )
