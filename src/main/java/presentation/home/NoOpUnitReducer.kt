/*
 * Ignores the Unit async result and returns the state unchanged for every Async state.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async

private data object NoOpUnitReducer : (HomeState, Async<Unit>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<Unit>): HomeState = state
}
