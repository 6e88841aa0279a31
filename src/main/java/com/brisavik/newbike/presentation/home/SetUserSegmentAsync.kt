/*
 * A reducer that returns a copy of the sheet state with userSegmentAsync replaced by the given
 * request state and every other field kept.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.UserSegment

internal object SetUserSegmentAsync : Function2<HomeBottomSheetState, Async<UserSegment>, HomeBottomSheetState> {
    override fun invoke(
        state: HomeBottomSheetState,
        async: Async<UserSegment>
    ): HomeBottomSheetState = state.copy(userSegmentAsync = async)
}
