/*
 * Handles a tap on a product banner: a banner with an empty landing URL is ignored, otherwise the
 * click is logged and the URL is opened.
 */
package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeProductionItemBanner

internal class BannerClickHandler(private val fragment: HomeTabMainFragment) :
    (HomeProductionItemBanner, Int) -> Unit {
    override fun invoke(banner: HomeProductionItemBanner, position: Int) {
        if (banner.landingUrl.isNotEmpty()) {
            // The position is zero-based, so the logged category is one-based; position 0 logs
            // "1".
            fragment.logClick("홈_메인_v3내부상품배너_클릭", click = mapOf("id" to banner.id.toString(), "category" to "${position+1}"))
            fragment.openLandingUrl(banner.landingUrl)
        }
    }
}
