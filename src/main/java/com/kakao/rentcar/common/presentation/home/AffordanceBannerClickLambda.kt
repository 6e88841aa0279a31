/*
 * Handles an affordance-banner click: logs the banner id for tracking, then lets the fragment act
 * on the banner's link URL and link type.
 */
package com.kakao.rentcar.common.presentation.home

import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.Home

internal class AffordanceBannerClickLambda(private val fragment: HomeFragment) :
  (Home.AffordanceBanner) -> Unit {
  override fun invoke(affordanceBanner: Home.AffordanceBanner) {
    TiaraTracker.HomeTracker.clickAffordanceBanner(affordanceBanner.id)
    fragment.handleBannerUrl(affordanceBanner.linkUrl, affordanceBanner.linkUrlType)
  }
}
