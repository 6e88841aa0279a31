/*
 * State observer that starts a recommended-device load through executeLoad. It pairs
 * RecommendDeviceFetcher with the retained property and the reducer.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Loading
import com.brisavik.newbike.domain.model.Location

class RecommendDeviceObserver(
    private val viewModel: HomeBottomSheetViewModel,
    private val location: Location
) : (HomeBottomSheetState) -> Unit {

    override fun invoke(state: HomeBottomSheetState) {
        // Skips only while a load is running, so Uninitialized, Success and Fail all start a new
        // fetch on each call.
        if (state.recommendDeviceAsync is Loading) {
            return
        }

        // The properties are read from this state and fixed inside the fetcher, so a later change
        // only takes effect on another call.
        val recommendDeviceProperties = state.recommendDeviceProperties
        with(viewModel) {
            executeLoad(RecommendDeviceFetcher(viewModel, location, recommendDeviceProperties),
                retainValue = RecommendDeviceAsyncProperty,
                reducer = RecommendDeviceAsyncReducer
            )
        }
    }
}
