/*
 * Converts the DTO into the domain HistoryRecommendation, keeping only the predictions and
 * renaming fields to camelCase; service, model and deploy metadata are not carried over. The order
 * of predictions, and of recommendations within each, is kept as given, and exposure ranks are
 * copied unchanged rather than used for sorting.
 */
package com.kakao.t.library.call.repository.model

import recommend.HistoryRecommendation

/**
 * An empty predictions list gives a HistoryRecommendation with an empty list, and no field is
 * checked for blank values.
 */
fun HistoryRecommendationDto.toHistoryRecommendation(): HistoryRecommendation {
    // Icon matching compares enum names exactly and case-sensitively, so "notice" matches nothing
    // by name and reaches NOTICE only through the fallback.
    return HistoryRecommendation(
        predictions = predictions.map { p ->
            HistoryRecommendation.Prediction(
                // Unknown icon codes fall back to NOTICE
                iconCode = HistoryRecommendation.IconCode.entries.firstOrNull { it.name == p.icon_code }
                    ?: HistoryRecommendation.IconCode.NOTICE,
                exposureRank = p.exposure_rank,
                recommendType = p.recommend_type,
                recommendTitle = p.recommend_title,
                recommendations = p.recommendations.map { r ->
                    HistoryRecommendation.Recommendation(
                        productCode = r.product_code,
                        exposureRank = r.exposure_rank,
                        itemTitle = r.item_title,
                        imageUrl = r.image_url,
                        landingUrl = r.landing_url,
                        phrase = r.phrase,
                    )
                },
            )
        }
    )
}
