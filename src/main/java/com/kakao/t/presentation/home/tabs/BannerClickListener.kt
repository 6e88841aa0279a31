/*
 * Handles a tap on a home event banner by logging the click with its id and position, then opening
 * its landing URL.
 */
package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeTabEventBanner

class BannerClickListener(private val fragment: HomeTabMainFragment) : Function2<HomeTabEventBanner, Int, Unit> {

    override fun invoke(banner: HomeTabEventBanner, position: Int) {
        // An empty landing URL makes the tap do nothing, not even logging.
        if (banner.landingUrl.isNotEmpty()) {
            // Category is the 1-based position, so position = 0 logs "1".
            fragment.logEvent(
                "홈_메인_v3이벤트배너_클릭",
                eventMetas = mapOf(
                    "id" to banner.id.toString(),
                    "category" to (position + 1).toString()
                )
            )
            fragment.launchDynamicLink(banner.landingUrl)
        }
    }
}
