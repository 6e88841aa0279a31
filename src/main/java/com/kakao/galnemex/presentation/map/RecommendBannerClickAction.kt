/*
 * On a recommend banner click, logs the click first, then expands the location bottom sheet with
 * Destination as the search target.
 */
package com.kakao.galnemex.presentation.map

import com.kakao.t.library.core.model.SearchTarget

internal class RecommendBannerClickAction(private val f: MapFragment) : () -> Unit {
    override fun invoke() {
        OverseasBookingTracker.HomeRecommendBannerTracker.onRecommendPlaceBannerClick()
        f.mapViewModel.setExpandedLocationBottomSheet(SearchTarget.Destination)
    }
}
