/*
 * Handles a tap on an in-app product banner by logging a click with its id and position, then
 * opening its landing URL.
 */
package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeProductionItemBanner

class ProductBannerClickListener(private val fragment: HomeTabMainFragment) : Function2<HomeProductionItemBanner, Int, Unit> {
    override fun invoke(banner: HomeProductionItemBanner, position: Int) {
        // A banner without a landing URL neither logs nor navigates.
        if (banner.landingUrl.isNotEmpty()) {
            // Category logs the 1-based position, so position = 4 becomes "5".
            fragment.logEvent(
                "홈_메인_v3내부상품배너_클릭",
                eventMetas = mapOf("id" to banner.id.toString(), "category" to (position + 1).toString())
            )
            fragment.launchDynamicLink(banner.landingUrl)
        }
    }
}
