/*
 * When invoked, opens a history recommendation's landing URL through the fragment's dynamic-link
 * launcher and logs nothing.
 */
package com.kakao.t.presentation.home.tabs

import recommend.HistoryRecommendation

internal class LandingUrlOpener(private val fragment: HomeTabMainFragment) : Function1<HistoryRecommendation.Recommendation, Unit> {
    override fun invoke(recommendation: HistoryRecommendation.Recommendation) {
        fragment.launchDynamicLink(recommendation.landingUrl)
    }
}
