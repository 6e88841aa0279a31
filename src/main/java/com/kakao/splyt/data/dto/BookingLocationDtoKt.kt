/*
 * Converts a domain BookingLocation into a BookingLocationDto, and fixes the generated JVM class
 * name to BookingLocationDtoKt.
 */
@file:JvmName("BookingLocationDtoKt")

package com.kakao.splyt.data.dto

import com.kakao.splyt.domain.model.booking.BookingLocation

fun BookingLocation.toBookingLocationDto(): BookingLocationDto {
    // Each field is copied unchanged; only the names differ, for example the domain country
    // becomes country_code.
    return BookingLocationDto(
        latitude = latitude,
        longitude = longitude,
        search_keyword = searchKeyword,
        address = address,
        country_code = country,
        place_id = placeId,
        city = city,
    )
}
