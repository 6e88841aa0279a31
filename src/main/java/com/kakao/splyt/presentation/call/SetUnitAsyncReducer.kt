/*
 * Reducer that writes the given async into requestCatalogSceneFromAdjustPlace and keeps all other
 * state.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Async

internal object SetUnitAsyncReducer : (CallState, Async<Unit>) -> CallState {
    override fun invoke(state: CallState, unitAsync: Async<Unit>): CallState {
        return state.copy(requestCatalogSceneFromAdjustPlace = unitAsync)
    }
}
