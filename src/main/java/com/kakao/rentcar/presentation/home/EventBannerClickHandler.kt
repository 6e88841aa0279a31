package com.kakao.rentcar.presentation.home

import com.kakao.rentcar.domain.entity.EventBanner

/**
 * An event banner tap: opens the banner's link the way its link type says.
 */
class EventBannerClickHandler(private val activity: HomeActivity) : Function1<EventBanner, Unit> {
    override fun invoke(banner: EventBanner) {
        activity.handleBannerUrl(banner.linkUrl, banner.linkUrlType)
    }
}
