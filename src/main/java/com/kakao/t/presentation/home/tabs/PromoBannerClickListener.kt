package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeEtcBanner

class PromoBannerClickListener(private val fragment: HomeTabMainFragment) : Function2<HomeEtcBanner, Int, Unit> {

    override fun invoke(p1: HomeEtcBanner, p2: Int) {
        // Clicks on banners without a landing URL do nothing, not even logging.
        if (p1.landingUrl.isNotEmpty()) {
            // Category shifts p2 to 1-based, so index 2 logs "3".
            fragment.logEvent(
                "홈_메인_v3기타안내배너_클릭",
                eventMetas = mapOf("id" to p1.id.toString(), "category" to (p2 + 1).toString())
            )
            fragment.launchDynamicLink(p1.landingUrl)
        }
    }
}
