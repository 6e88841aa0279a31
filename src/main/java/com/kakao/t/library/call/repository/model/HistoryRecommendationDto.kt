/*
 * Holds a history recommendation result: service, model and deployment metadata plus a list of
 * predictions, where each prediction carries its own ranked list of recommendations.
 */
package com.kakao.t.library.call.repository.model

/**
 * 이력 추천 데이터 DTO
 */
data class HistoryRecommendationDto(
    val service_name: String,
    val model_version: String,
    val model_name_id: String,
    val model_name: String,
    val message: String,
    val deploy_env: String,
    val predictions: List<Prediction>,
) {
    /**
     * One prediction groups recommendations under an icon code, rank, type and title; icon_code
     * stays a raw string here and is matched to an enum only during conversion.
     */
    data class Prediction(
        val icon_code: String,
        val exposure_rank: Int,
        val recommend_type: String,
        val recommend_title: String,
        val recommendations: List<Recommendation>,
    )

    /**
     * recommendation_base_code is held here but dropped when converted to the domain model.
     */
    data class Recommendation(
        val product_code: String,
        val exposure_rank: Int,
        val recommendation_base_code: String,
        val item_title: String,
        val image_url: String,
        val landing_url: String,
        val phrase: String,
    )
}
