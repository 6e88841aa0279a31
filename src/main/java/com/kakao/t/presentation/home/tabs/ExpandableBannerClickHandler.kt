/*
 * Handles taps on expandable "etc" banners by logging a click and then opening the banner's
 * landing link.
 */
package com.kakao.t.presentation.home.tabs

import app.home.promotion.HomeEtcBanner

internal class ExpandableBannerClickHandler(private val fragment: HomeTabMainFragment) : Function2<HomeEtcBanner, Int, Unit> {
    override fun invoke(banner: HomeEtcBanner, index: Int) {
        // An empty landing URL does nothing at all: no event is logged and nothing is launched.
        if (banner.landingUrl.length > 0) {
            // The category is one-based, so the banner at index 2 logs "3".
            fragment.logEvent(
                actionName = "홈_메인_v3기타안내배너_클릭",
                eventMetas = mapOf(
                    "id" to "${banner.id}",
                    "category" to "${index + 1}"
                )
            )
            fragment.launchDynamicLink(banner.landingUrl)
        }
    }
}
