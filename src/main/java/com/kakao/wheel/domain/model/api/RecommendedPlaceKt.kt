/*
 * Gives RecommendedPlace a coordinate-based id and maps raw subType strings to the enum.
 */
@file:JvmName("RecommendedPlaceKt")

package com.kakao.wheel.domain.model.api

import favorite.RecommendPlace

/**
 * For example, lat 37.5 and lng 127.0 give "37.5,127.0".
 */
fun RecommendedPlace.getId() = "$lat,$lng"

fun RecommendPlace.mappingSubType() = when (subType) {
    "FREQUENT" -> RecommendedPlace.SubType.FREQUENT
    "RECENT" -> RecommendedPlace.SubType.RECENT
    else -> RecommendedPlace.SubType.UNKNOWN
}
