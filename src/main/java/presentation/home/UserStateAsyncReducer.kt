/*
 * Copies the user state request into userStateAsync at whatever stage it is in, so a failure or a
 * reload replaces an earlier loaded UserState.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.UserState

private data object UserStateAsyncReducer : (HomeState, Async<UserState>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<UserState>): HomeState {
        return state.copy(userStateAsync = async)
    }
}
