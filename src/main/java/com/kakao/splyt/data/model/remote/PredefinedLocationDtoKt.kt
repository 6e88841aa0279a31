/*
 * Converts a remote predefined location into the app model, turning its place_type string into a
 * PlaceType.
 */
@file:JvmName("PredefinedLocationDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.PlaceType
import app.model.PredefinedLocation

fun PredefinedLocationDto.toPredefinedLocation(): PredefinedLocation {
    // Takes the first PlaceType whose value exactly equals place_type; any unmatched string falls
    // back to UNKNOWN instead of failing.
    val placeType = PlaceType.entries.firstOrNull { it.value == place_type }
        ?: PlaceType.UNKNOWN
    return PredefinedLocation(
        name = name,
        address = address,
        placeId = place_id,
        latitude = latitude,
        longitude = longitude,
        placeType = placeType,
    )
}
