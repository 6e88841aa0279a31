/*
 * Maps a whole response by converting each recommendation to a place, keeping list order.
 */
package com.kakao.splyt.data.model.remote.recommendation

import app.recommendation.RecommendationResponse

fun RecommendationResponseDto.toRecommendationResponse(): RecommendationResponse {
    return RecommendationResponse(
        content = content.map { it.toPlace() }
    )
}
