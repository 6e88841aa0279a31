package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeTabEventBanner

class BannerClickListener(private val fragment: HomeTabMainFragment) : Function2<HomeTabEventBanner, Int, Unit> {

    override fun invoke(p1: HomeTabEventBanner, p2: Int) {
        // A banner with an empty landing URL is neither logged nor opened.
        if (p1.landingUrl.isNotEmpty()) {
            // Category is the 1-based position, so p2 = 0 logs "1".
            fragment.logEvent(
                "홈_메인_v3이벤트배너_클릭",
                eventMetas = mapOf(
                    "id" to p1.id.toString(),
                    "category" to (p2 + 1).toString()
                )
            )
            fragment.launchDynamicLink(p1.landingUrl)
        }
    }
}
