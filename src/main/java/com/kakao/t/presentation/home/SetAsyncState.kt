package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import app.security.ParcelableRoute

internal object SetAsyncState : (HomeState, Async<ParcelableRoute>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<ParcelableRoute>): HomeState {
        // Only openBelveRoAsync changes; every other field is kept.
        return state.copy(kamos = async)
    }
}
