@file:JvmName("RecommendationDtoKt")

package com.kakao.galnemex.data.model.remote.recommendation

import model.Location

fun RecommendationDto.toLocation(): Location {
    // Arguments are positional. lat/lng and address/place_id share types, so swapping them still
    // compiles.
    return Location(
        name,
        lat,
        lng,
        address,
        place_id
    )
}
