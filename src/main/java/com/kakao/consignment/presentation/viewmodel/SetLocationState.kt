package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.kakao.t.library.core.model.Location

/**
 * On a failure the previous location stays in state, so the last stored value remains readable.
 */
object SetLocationState : (PostDispatchState, Async<Location>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: Async<Location>
    ): PostDispatchState {
        // A failure only raises the error flag; any other result is stored and clears it.
        return when (a) {
            is Fail -> state.copy(showLocationAlert = true)
            else -> state.copy(lastLocation = a, showLocationAlert = false)
        }
    }
}
