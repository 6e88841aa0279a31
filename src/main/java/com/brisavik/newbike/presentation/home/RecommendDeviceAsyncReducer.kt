/*
 * Follows the same pattern for the recommended device: a Fail is copied with a null value, which
 * drops any retained device. Loading, Success and Uninitialized are stored as they are. A Success
 * may hold null because the result type is nullable.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.brisavik.newbike.domain.model.RecommendDevice

object RecommendDeviceAsyncReducer : (HomeBottomSheetState, Async<RecommendDevice?>) -> HomeBottomSheetState {

    override fun invoke(state: HomeBottomSheetState, async: Async<RecommendDevice?>): HomeBottomSheetState {
        return when (async) {
            is Fail -> {
                // Keep the error but drop any value retained from the previous state
                state.copy(recommendDeviceAsync = Fail(async.error, null))
            }
            else -> state.copy(recommendDeviceAsync = async)
        }
    }
}
