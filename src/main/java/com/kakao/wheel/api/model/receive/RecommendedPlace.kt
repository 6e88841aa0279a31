/*
 * Describes a place with coordinates and optional details, plus extensions deriving an id, a home
 * flag and a typed sub type.
 */
package com.kakao.wheel.api.model.receive

import java.util.Date

data class RecommendedPlace(
        val type: String,
        val sub_type: String?,
        val lat: Double,
        val lng: Double,
        val name: String,
        val address: String?,
        val place_id: Int?,
        val place_type: String?,
        val date_time: Date?,
        val t_place_category_code: String?
) {
    enum class SubType {
        FREQUENT,
        RECENT,
        UNKNOWN
    }
}

/**
 * Built from the coordinates, so lat 37.5 and lng 127.0 give "37.5,127.0", and places at one point
 * share an id.
 */
val RecommendedPlace.id: String
    get() = "$lat,$lng"

val RecommendedPlace.isHome: Boolean
    get() = t_place_category_code == "home"

/**
 * Matching is exact and case-sensitive; null or other text such as "frequent" maps to UNKNOWN.
 */
fun RecommendedPlace.mappingSubType(): RecommendedPlace.SubType = when (this.sub_type) {
    "FREQUENT" -> RecommendedPlace.SubType.FREQUENT
    "RECENT" -> RecommendedPlace.SubType.RECENT
    else -> RecommendedPlace.SubType.UNKNOWN
}
