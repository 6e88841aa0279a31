package com.kakao.logistics.feature.order.home

import com.kakao.logistics.domain.model.homebanner.HomeBanners
import e8.Async
import e8.MavericksState
import e8.Uninitialized

/**
 * Banners start Uninitialized, so not-yet-requested differs from loading.
 */
data class LogisticsHomeState(
    val homeBanners: Async<HomeBanners> = Uninitialized,
) : MavericksState
