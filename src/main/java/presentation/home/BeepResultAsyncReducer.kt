/*
 * Stores each beep request state, including loading and failure, in beepResultAsync, replacing
 * whatever value it held before.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.BeepResult

private data object BeepResultAsyncReducer : (HomeState, Async<BeepResult>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<BeepResult>): HomeState {
        return state.copy(beepResultAsync = async)
    }
}
