package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeProductionItemBanner

class ProductBannerClickListener(private val fragment: HomeTabMainFragment) : Function2<HomeProductionItemBanner, Int, Unit> {
    override fun invoke(p1: HomeProductionItemBanner, p2: Int) {
        // Nothing is logged or opened when the banner has no landing URL.
        if (p1.landingUrl.isNotEmpty()) {
            // Category logs the 1-based position, so p2 = 4 becomes "5".
            fragment.logEvent(
                "홈_메인_v3내부상품배너_클릭",
                eventMetas = mapOf("id" to p1.id.toString(), "category" to (p2 + 1).toString())
            )
            fragment.launchDynamicLink(p1.landingUrl)
        }
    }
}
