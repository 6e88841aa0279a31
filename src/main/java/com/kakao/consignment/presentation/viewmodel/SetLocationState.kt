package com.kakao.consignment.presentation.viewmodel

import com.kakao.t.library.core.model.Location

/**
 * On a failure the previous location stays in state, so the last stored value remains readable.
 */
object SetLocationState : (PostDispatchState, M5.b_2<Location>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: M5.b_2<Location>
    ): PostDispatchState {
        // A failure only raises the error flag; any other result is stored and clears it.
        return when (a) {
            is M5.f_2 -> state.copy(locationError = true)
            else -> state.copy(location = a, locationError = false)
        }
    }
}
