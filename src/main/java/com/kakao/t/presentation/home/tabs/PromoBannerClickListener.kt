/*
 * Handles a tap on a miscellaneous info banner: it logs the click with the banner id and position,
 * then opens the landing URL.
 */
package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeEtcBanner

class PromoBannerClickListener(private val fragment: HomeTabMainFragment) : Function2<HomeEtcBanner, Int, Unit> {

    override fun invoke(banner: HomeEtcBanner, position: Int) {
        // Nothing happens when the landing URL is empty.
        if (banner.landingUrl.isNotEmpty()) {
            // Category shifts position to 1-based, so index 2 logs "3".
            fragment.logEvent(
                "홈_메인_v3기타안내배너_클릭",
                eventMetas = mapOf("id" to banner.id.toString(), "category" to (position + 1).toString())
            )
            fragment.launchDynamicLink(banner.landingUrl)
        }
    }
}
