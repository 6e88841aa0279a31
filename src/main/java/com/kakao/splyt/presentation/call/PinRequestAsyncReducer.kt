package com.kakao.splyt.presentation.call

import app.scene.Event
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import app.mavericks.Success

private object PinRequestAsyncReducer : (CallState, Async<Event.PinRequest>) -> CallState {
    /**
     * On Success, the pin request itself becomes the pending event. On Fail, Event.Fail is raised
     * and the error is kept.
     */
    override fun invoke(state: CallState, async: Async<Event.PinRequest>): CallState =
        when (async) {
            is Success -> state.copy(event = async(), pinRequestAsync = async)
            is Fail -> state.copy(pinRequestAsync = async, event = Event.Fail(async.error))
            else -> state.copy(pinRequestAsync = async)
        }
}
