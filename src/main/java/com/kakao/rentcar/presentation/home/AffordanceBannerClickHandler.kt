package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.Home

/**
 * An affordance banner tap: opens the banner's link the way its link type says.
 */
class AffordanceBannerClickHandler(private val activity: HomeActivity) : Function1<Home.AffordanceBanner, Unit> {
    override fun invoke(banner: Home.AffordanceBanner) {
        activity.handleBannerUrl(banner.linkUrl, banner.linkUrlType)
    }
}
