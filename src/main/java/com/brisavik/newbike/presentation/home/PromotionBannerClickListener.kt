/*
 * Handles a tap on a region promotion banner: the banner id is always logged, but the URL handler
 * runs only if the banner has a link.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import app.attribution.handleUrl
import com.brisavik.newbike.domain.model.RegionBanner

class PromotionBannerClickListener(
    private val fragment: HomeFragment,
) : Function1<RegionBanner, Unit> {
    override fun invoke(regionBanner: RegionBanner) {
        EventTracker.homeSheetPromotionBannerClick(regionBanner.id)
        regionBanner.link?.let { linkUrl ->
            fragment.handleUrl(fragment.navigator, linkUrl)
        }
    }
}
