/*
 * Converts a RecommendationDto into recommend.Recommendation, imported here as SuggestionGroup,
 * copying each field one to one. Suggestions keep their list order, and each badge string is
 * resolved to a BadgeType entry.
 */
@file:JvmName("RecommendationDtoKt")

package com.kakao.t.library.call.repository.model

import recommend.Recommendation as SuggestionGroup

/**
 * The badge lookup scans BadgeType.values() and takes the first entry whose value equals the
 * string, so an unmatched badge becomes null rather than failing.
 */
fun RecommendationDto.toRecommendation() =
    SuggestionGroup(
        productCode = this.product_code,
        callId = this.call_id,
        suggestions = this.suggestions.map { suggestion ->
            SuggestionGroup.Suggestion(
                title = suggestion.title,
                landingUrl = suggestion.landing_url,
                productCode = suggestion.product_code,
                productImageUrl = suggestion.product_image_url,
                sort = suggestion.sort,
                badge = SuggestionGroup.BadgeType.values().find { it.value == suggestion.badge }
            )
        }
    )
