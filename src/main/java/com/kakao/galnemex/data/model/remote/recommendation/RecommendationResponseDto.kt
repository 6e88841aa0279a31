/*
 * Wraps the list of recommended places carried by one remote response.
 */
package com.kakao.galnemex.data.model.remote.recommendation

data class RecommendationResponseDto(
    val content: List<RecommendationDto>
)
