/*
 * Stores every region banner result in promotionBannerAsync, a field named differently from the
 * banner type. A Fail is stored unchanged, including any value it holds.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.RegionBanner

object RegionBannerReducer : (HomeBottomSheetState, Async<RegionBanner>) -> HomeBottomSheetState {

    override fun invoke(state: HomeBottomSheetState, async: Async<RegionBanner>): HomeBottomSheetState {
        return state.copy(promotionBannerAsync = async)
    }
}
