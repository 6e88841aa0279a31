/*
 * Maps a remote recommendation to Location2; place_type is not carried over.
 */
@file:JvmName("RecommendationDtoKt")

package com.kakao.galnemex.data.model.remote.recommendation

import app.model3.Location2

fun RecommendationDto.toLocation(): Location2 {
    // Arguments are positional, so their order must match Location2's parameters.
    return Location2(
        name,
        lat,
        lng,
        address,
        place_id
    )
}
