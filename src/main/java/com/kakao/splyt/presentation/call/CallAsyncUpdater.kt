package com.kakao.splyt.presentation.call

import app.model.ServicePolicy
import com.airbnb.mvrx.Async

internal object CallAsyncUpdater : (CallState, Async<ServicePolicy>) -> CallState {
    override fun invoke(state: CallState, async: Async<ServicePolicy>): CallState {
        // Only servicePolicy is replaced; every other CallState field carries over
        // unchanged.
        return state.copy(servicePolicy = async)
    }
}
