/*
 * Folds a PIN request's Async into CallState: success makes the resolved Event.PinRequest the
 * pending action, failure sets an Event.Fail action, and every case stores the Async in
 * requestPin.
 */
package com.kakao.splyt.presentation.call

import app.scene.Event
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

internal object PinRequestAsyncReducer : (CallState, Async<Event.PinRequest>) -> CallState {
    override fun invoke(state: CallState, async: Async<Event.PinRequest>): CallState =
        when (async) {
            is Success -> state.copy(action = async(), requestPin = async)
            is Fail -> state.copy(requestPin = async, action = Event.Fail(async.error))
            else -> state.copy(requestPin = async)
        }
}
