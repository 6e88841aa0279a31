/*
 * Folds the call guide request's Async into CallState: success stores the loaded guide, failure
 * sets an Event.Fail action carrying its error, and every case records the request itself in
 * requestGuide.
 */
package com.kakao.splyt.presentation.call

import app.scene.Event
import app.place.CallGuide
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

internal object CallGuideReducer : (CallState, Async<CallGuide>) -> CallState {
    override fun invoke(state: CallState, async: Async<CallGuide>): CallState =
        when (async) {
            is Success -> state.copy(callGuide = async(), requestGuide = async)
            is Fail -> state.copy(requestGuide = async, action = Event.Fail(async.error))
            else -> state.copy(requestGuide = async)
        }
}
