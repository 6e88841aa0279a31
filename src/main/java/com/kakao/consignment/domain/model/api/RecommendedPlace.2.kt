package com.kakao.consignment.domain.model.api

/**
 * Only the exact lowercase "home" category counts as home.
 */
fun RecommendedPlace.isHome(): Boolean = tPlaceCategoryCode == "home"

fun RecommendedPlace.mappingSubType(): RecommendedPlace.SubType = when (subType) {
    "FREQUENT" -> RecommendedPlace.SubType.FREQUENT
    "RECENT" -> RecommendedPlace.SubType.RECENT
    else -> RecommendedPlace.SubType.UNKNOWN
}

/**
 * The id is "lat,lng", so places with identical coordinates share an id.
 */
fun RecommendedPlace.getId(): String {
    return "$lat,$lng"
}
