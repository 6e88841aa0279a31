@file:JvmName("GeocodingDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.Place2
import app.model.PlaceType
import app.model.Point2

/**
 * The coordinates are not part of the geocoding result, so the caller passes them in.
 */
fun GeocodingDto.Result.toPlace(latitude: Double, longitude: Double) = Place2(
    name = name,
    address = formatted_address,
    point = Point2(latitude, longitude),
    placeId = place_id,
    placeType = PlaceType.GOOGLE,
    source = Place2.PlaceSource.MAP_POINT
)
