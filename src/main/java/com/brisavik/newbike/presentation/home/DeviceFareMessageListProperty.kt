package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async

object DeviceFareMessageListProperty {
    operator fun invoke(
        state: HomeState,
    ): Async<List<String>?> {
        // Returns the Async as-is; callers handle loading, failure and null.
        return state.deviceFareMessageListAsync
    }
}
