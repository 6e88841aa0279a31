/*
 * Holds one call's product code, call id and suggestion list in snake_case fields;
 * toRecommendation in RecommendationDtoKt turns it into the domain model.
 */
package com.kakao.t.library.call.repository.model

data class RecommendationDto(
    val product_code: String,
    val call_id: String,
    val suggestions: List<Suggestion>
) {
    /**
     * Only title and landing_url are required; badge stays a raw string until mapped to a
     * BadgeType.
     */
    data class Suggestion(
        val title: String,
        val landing_url: String,
        val product_code: String?,
        val product_image_url: String?,
        val sort: Int?,
        val badge: String?
    )
}
