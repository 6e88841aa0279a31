/*
 * Maps a location DTO onto BookingLocation, renaming snake_case fields; country takes
 * country_code.
 */
package com.kakao.splyt.domain.model.booking

import com.kakao.splyt.data.dto.BookingLocationDto

fun BookingLocationDto.toBookingLocation() = BookingLocation(
    latitude = latitude,
    longitude = longitude,
    searchKeyword = search_keyword,
    address = address,
    country = country_code,
    placeId = place_id,
    city = city,
)
