/*
 * Reducer that puts a Unit Async into cameraFocusEvent, where only the Async status carries
 * meaning, not its value.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async

internal object WithUnitAsyncReducer : (PostDispatchState, Async<Unit>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: Async<Unit>,
    ): PostDispatchState = state.copy(cameraFocusEvent = async)
}
