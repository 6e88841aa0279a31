package com.kakao.splyt.data.model.remote.recommendation

import app.model.Place
import app.model.PlaceType
import app.model.Point

fun RecommendationDto.toPlace(): Place {
    val point = Point(
        latitude = lat,
        longitude = lng,
    )
    // An unrecognized place_type string falls back to UNKNOWN instead of failing the whole
    // mapping.
    val placeType = PlaceType.entries.find { it.value == place_type } ?: PlaceType.UNKNOWN

    return Place(
        name = name,
        address = address,
        point = point,
        placeId = place_id,
        placeType = placeType,
        source = Place.PlaceSource.RECOMMENDATION,
    )
}
