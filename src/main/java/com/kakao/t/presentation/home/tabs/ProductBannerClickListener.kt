package com.kakao.t.presentation.home.tabs

import banner.ProductBanner

class ProductBannerClickListener(private val fragment: HomeTabMainFragment) : Function2<ProductBanner, Int, Unit> {
    override fun invoke(p1: ProductBanner, p2: Int) {
        // Nothing is logged or opened when the banner has no landing URL.
        if (p1.landingUrl.isNotEmpty()) {
            // Category logs the 1-based position, so p2 = 4 becomes "5".
            fragment.logTiaraClick(
                "홈_메인_v3내부상품배너_클릭",
                id = mapOf("id" to p1.id.toString(), "category" to (p2 + 1).toString())
            )
            fragment.openLinkUrl(p1.landingUrl)
        }
    }
}
