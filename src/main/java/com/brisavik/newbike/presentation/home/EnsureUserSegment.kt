/*
 * Given the current sheet state, starts a user-segment load through the view model's executeLoad,
 * unless a load is already Loading.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Loading

internal class EnsureUserSegment(
    private val viewModel: HomeBottomSheetViewModel,
) : Function1<HomeBottomSheetState, Unit> {
    override fun invoke(state: HomeBottomSheetState) {
        // A request is already in flight.
        if (state.userSegmentAsync is Loading) return

        viewModel.executeLoad(
            LoadUserSegment(viewModel),
            retainValue = UserSegmentAsyncProperty,
            reducer = SetUserSegmentAsync,
        )
    }
}
