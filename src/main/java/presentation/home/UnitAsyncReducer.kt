/*
 * Records the current Async state of the refresh notify request in refreshNotifyAsync, whether it
 * is pending, failed or complete.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async

private data object UnitAsyncReducer : (HomeState, Async<Unit>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<Unit>): HomeState {
        return state.copy(refreshNotifyAsync = async)
    }
}
