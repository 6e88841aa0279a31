/*
 * Maps domain places and geocoding results into PlaceDto, narrowing domain sources to the DTO's
 * five values.
 */
@file:JvmName("PlaceDtoKt")

package com.kakao.splyt.data.dto

import com.kakao.splyt.domain.model.Place

/**
 * Converts each element in order; an empty list yields an empty list.
 */
fun List<Place>.toPlaceDto(): List<PlaceDto> {
    return map { it.toPlaceDto() }
}

fun Place.toPlaceDto(): PlaceDto {
    return PlaceDto(
        name = name,
        address = address,
        latitude = point.latitude,
        longitude = point.longitude,
        placeId = placeId,
        source = when (source) {
            // CURRENT_MANUAL folds into CURRENT and SEARCH_MAP into MAP_POINT, so that distinction
            // is lost.
            Place.Source.CURRENT, Place.Source.CURRENT_MANUAL -> PlaceDto.Source.CURRENT
            Place.Source.MAP_POINT, Place.Source.SEARCH_MAP -> PlaceDto.Source.MAP_POINT
            Place.Source.SEARCH -> PlaceDto.Source.SEARCH
            Place.Source.HISTORY -> PlaceDto.Source.HISTORY
            Place.Source.UNKNOWN -> PlaceDto.Source.UNKNOWN
        },
        status = status
    )
}

/**
 * Coordinates come from the caller, not the result; source is fixed to MAP_POINT and status is
 * left null.
 */
fun GeocodingDto.Result.toPlaceDto(
    latitude: Double,
    longitude: Double
): PlaceDto {
    return PlaceDto(
        name = name,
        address = formatted_address,
        latitude = latitude,
        longitude = longitude,
        placeId = place_id,
        source = PlaceDto.Source.MAP_POINT
    )
}
