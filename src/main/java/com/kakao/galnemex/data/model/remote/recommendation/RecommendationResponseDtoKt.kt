/*
 * Converts the remote response into the domain RecommendationResponse.
 */
@file:JvmName("RecommendationResponseDtoKt")

package com.kakao.galnemex.data.model.remote.recommendation

import recommendation.RecommendationResponse

fun RecommendationResponseDto.toRecommendationResponse(): RecommendationResponse {
    // Each place goes through toLocation in order, and an empty content list gives an empty
    // result.
    return RecommendationResponse(content.map { it.toLocation() })
}
