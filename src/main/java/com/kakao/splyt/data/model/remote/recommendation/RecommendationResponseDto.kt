/*
 * Wraps the list of recommended places in one remote response.
 */
package com.kakao.splyt.data.model.remote.recommendation

data class RecommendationResponseDto(
    val content: List<RecommendationDto>,
)
