/*
 * Extensions on RecommendedPlace build an id from its coordinates, flag home places by category
 * code, and turn the raw subType string into the enum.
 */
@file:JvmName("RecommendedPlaceKt")

package com.kakao.consignment.domain.model.api

val RecommendedPlace.id: String
    /**
     * Places with equal lat and lng get the same id, e.g. "37.5,127.0".
     */
    @JvmName("getPlaceId") get() = "$lat,$lng"

val RecommendedPlace.isHome: Boolean get() = tPlaceCategoryCode == "home"

fun RecommendedPlace.mappingSubType(): RecommendedPlace.SubType {
    // Matching is case-sensitive, so any other string, such as "recent", maps to UNKNOWN.
    return when (subType) {
        "FREQUENT" -> RecommendedPlace.SubType.FREQUENT
        "RECENT" -> RecommendedPlace.SubType.RECENT
        else -> RecommendedPlace.SubType.UNKNOWN
    }
}
