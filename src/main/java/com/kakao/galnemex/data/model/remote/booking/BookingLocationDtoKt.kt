/*
 * Converts booking locations between the snake_case DTO and the BookingLocation model, copying
 * each field directly; only the zone field changes form.
 */
@file:JvmName("BookingLocationDtoKt")

package com.kakao.galnemex.data.model.remote.booking

import app.model3.ZoneType
import booking.BookingLocation

fun BookingLocationDto.toBookingLocation(): BookingLocation {
    // The zone string is matched against each ZoneType entry's value; a null or unmatched string
    // yields a null zoneType.
    val zoneType = ZoneType.entries.firstOrNull { it.value == zone_type }

    return BookingLocation(
        latitude = latitude,
        longitude = longitude,
        searchKeyword = search_keyword,
        address = address,
        name = name,
        placeId = place_id,
        zoneType = zoneType,
    )
}

/**
 * The zone is written back as the enum constant's name, not its value, or null when zoneType is
 * absent.
 */
fun BookingLocation.toBookingLocationDTO(): BookingLocationDto {
    return BookingLocationDto(
        latitude = latitude,
        longitude = longitude,
        search_keyword = searchKeyword,
        address = address,
        name = name,
        place_id = placeId,
        zone_type = zoneType?.name,
    )
}
