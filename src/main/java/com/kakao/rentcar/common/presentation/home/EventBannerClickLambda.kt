/*
 * Handles an event-banner click by logging the banner id, then passing its link URL and link type
 * to the fragment's banner handling.
 */
package com.kakao.rentcar.common.presentation.home

import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.EventBanner

internal class EventBannerClickLambda(private val fragment: HomeFragment) :
  (EventBanner) -> Unit {
  override fun invoke(eventBanner: EventBanner) {
    TiaraTracker.HomeTracker.clickEventBanner(eventBanner.id)
    fragment.handleBannerUrl(eventBanner.linkUrl, eventBanner.linkUrlType)
  }
}
