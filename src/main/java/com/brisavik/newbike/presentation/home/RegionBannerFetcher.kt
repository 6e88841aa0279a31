/*
 * Suspend function object bound to one location. When invoked, it returns the view model's region
 * banner for that location, which may be null.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RegionBanner

class RegionBannerFetcher(
    private val viewModel: HomeBottomSheetViewModel,
    private val location: Location
) : suspend () -> RegionBanner? {

    override suspend fun invoke(): RegionBanner? {
        return viewModel.getRegionBanner(location)
    }
}
