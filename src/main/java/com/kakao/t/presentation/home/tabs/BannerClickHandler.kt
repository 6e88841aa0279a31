/*
 * Handles taps on home event banners by logging a click and then opening the banner's landing
 * link.
 */
package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeTabEventBanner

internal class BannerClickHandler(private val fragment: HomeTabMainFragment) : Function2<HomeTabEventBanner, Int, Unit> {
    override fun invoke(banner: HomeTabEventBanner, index: Int) {
        // An empty landing URL does nothing at all: no event is logged and nothing is launched.
        if (banner.landingUrl.length > 0) {
            // The category is one-based, so the banner at index 0 logs "1".
            fragment.logEvent(
                actionName = "홈_메인_v3이벤트배너_클릭",
                eventMetas = mapOf(
                    "id" to "${banner.id}",
                    "category" to "${index + 1}"
                )
            )
            fragment.launchDynamicLink(banner.landingUrl)
        }
    }
}
