package com.kakao.t.presentation.home

/**
 * Reducer that marks the home as having failed on the network (the startup config could not be
 * fetched).
 */
internal object SetNetworkErrorState : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState = state.copy(networkError = true)
}
