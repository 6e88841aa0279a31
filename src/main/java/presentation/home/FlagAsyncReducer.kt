/*
 * Sets isFareGuideShown from a successful Boolean result and ignores any other Async state, so a
 * failed or pending request keeps the previous flag.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

private data object FlagAsyncReducer : (HomeState, Async<Boolean>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<Boolean>): HomeState {
        return when (async) {
            is Success -> state.copy(isFareGuideShown = async())
            else -> state
        }
    }
}
