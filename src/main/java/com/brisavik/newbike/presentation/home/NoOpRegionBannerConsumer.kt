/*
 * Takes a region banner and discards it without any side effect.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.RegionBanner

private object NoOpRegionBannerConsumer : (RegionBanner) -> Unit {
    override fun invoke(it: RegionBanner) = Unit
}
