/*
 * Builds a Place from either a PlaceDto or a BookingLocation.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.PlaceDto
import com.kakao.splyt.domain.model.booking.BookingLocation

/**
 * Each DTO source maps to the same-named value, so this conversion never produces CURRENT_MANUAL
 * or SEARCH_MAP.
 */
fun PlaceDto.toPlace() = Place(name, address, Point(latitude, longitude), placeId,
        when (source) {
            PlaceDto.Source.CURRENT -> Place.Source.CURRENT
            PlaceDto.Source.MAP_POINT -> Place.Source.MAP_POINT
            PlaceDto.Source.SEARCH -> Place.Source.SEARCH
            PlaceDto.Source.HISTORY -> Place.Source.HISTORY
            PlaceDto.Source.UNKNOWN -> Place.Source.UNKNOWN
        }, status)

/**
 * A null search keyword becomes an empty name, and source and status keep their defaults.
 */
fun BookingLocation.toPlace() = Place(searchKeyword
        ?: "", address, Point(latitude, longitude), placeId)
