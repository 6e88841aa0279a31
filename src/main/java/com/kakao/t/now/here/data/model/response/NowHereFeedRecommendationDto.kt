/*
 * Pairs one recommendation region with the recommended feeds listed for it.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereFeedRecommendationDto(
    val region: NowHereFeedRecommendationRegionDto,
    val feeds: List<NowHereRecommendedFeedDto>,
)
