package com.kakao.consignment.presentation.viewmodel

import M5.b_2

internal object SetAsyncResultReducer :
    (PostDispatchState, b_2<PostDispatchViewModel.DrivingRouteResult>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        async: b_2<PostDispatchViewModel.DrivingRouteResult>,
    ): PostDispatchState {
        // Replaces the driving route async, and other state fields carry over unchanged.
        return state.copy(drivingRoute = async)
    }
}
