package com.kakao.splyt.presentation.call

import app.model.ServicePolicy
import state.Async

internal object CallAsyncUpdater : (CallState, Async<ServicePolicy>) -> CallState {
    override fun invoke(state: CallState, async: Async<ServicePolicy>): CallState {
        // Only requestGrabProducts is replaced; every other CallState field carries over
        // unchanged.
        return state.copy(requestGrabProducts = async)
    }
}
