/*
 * Stores the home data load in homeDataAsync whether it is pending, failed or complete, replacing
 * the previous value.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async

private data object HomeDataAsyncReducer : (HomeState, Async<HomeDataBundle>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<HomeDataBundle>): HomeState {
        return state.copy(homeDataAsync = async)
    }
}
