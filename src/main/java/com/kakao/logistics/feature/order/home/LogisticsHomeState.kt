/*
 * Mavericks state for the logistics home screen, holding the home banners as an Async value that
 * starts Uninitialized.
 */
package com.kakao.logistics.feature.order.home

import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class LogisticsHomeState(
    val homeBanners: Async<HomeBanners> = Uninitialized,
) : MavericksState
