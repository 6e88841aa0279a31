/*
 * Converts a remote recommendation into the app's place model and always tags it with the
 * recommendation source.
 */
package com.kakao.splyt.data.model.remote.recommendation

import app.model.Place2
import app.model.PlaceType
import app.model.Point2

fun RecommendationDto.toPlace(): Place2 {
    val point = Point2(
        latitude = lat,
        longitude = lng,
    )
    // A place_type string that matches no PlaceType value maps to UNKNOWN, so the conversion does
    // not fail.
    val placeType = PlaceType.entries.find { it.value == place_type } ?: PlaceType.UNKNOWN

    return Place2(
        name = name,
        address = address,
        point = point,
        placeId = place_id,
        placeType = placeType,
        source = Place2.PlaceSource.RECOMMENDATION,
    )
}
