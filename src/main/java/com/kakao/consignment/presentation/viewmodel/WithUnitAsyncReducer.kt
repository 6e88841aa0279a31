package com.kakao.consignment.presentation.viewmodel

import M5.b_2

/**
 * Writes the Unit async into unitAsync and leaves every other state field unchanged.
 */
internal object WithUnitAsyncReducer : (PostDispatchState, b_2<Unit>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: b_2<Unit>,
    ): PostDispatchState = state.copy(unitAsync = async)
}
