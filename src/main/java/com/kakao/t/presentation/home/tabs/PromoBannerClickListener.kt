package com.kakao.t.presentation.home.tabs

import banner.PromoBanner

class PromoBannerClickListener(private val fragment: HomeTabMainFragment) : Function2<PromoBanner, Int, Unit> {

    override fun invoke(p1: PromoBanner, p2: Int) {
        // Clicks on banners without a landing URL do nothing, not even logging.
        if (p1.landingUrl.isNotEmpty()) {
            // Category shifts p2 to 1-based, so index 2 logs "3".
            fragment.logTiaraClick(
                "홈_메인_v3기타안내배너_클릭",
                id = mapOf("id" to p1.id.toString(), "category" to (p2 + 1).toString())
            )
            fragment.openLinkUrl(p1.landingUrl)
        }
    }
}
