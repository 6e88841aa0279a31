package com.kakao.t.presentation.home.tabs

import banner.HomeBanner

class BannerClickListener(private val fragment: HomeTabMainFragment) : Function2<HomeBanner, Int, Unit> {

    override fun invoke(p1: HomeBanner, p2: Int) {
        // A banner with an empty landing URL is neither logged nor opened.
        if (p1.landingUrl.isNotEmpty()) {
            // Category is the 1-based position, so p2 = 0 logs "1".
            fragment.logTiaraClick(
                "홈_메인_v3이벤트배너_클릭",
                id = mapOf(
                    "id" to p1.id.toString(),
                    "category" to (p2 + 1).toString()
                )
            )
            fragment.openLinkUrl(p1.landingUrl)
        }
    }
}
