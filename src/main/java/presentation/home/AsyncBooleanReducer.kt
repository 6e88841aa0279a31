/*
 * Stores a successful Boolean result in isSuccessClick.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

private data object AsyncBooleanReducer : (HomeState, Async<Boolean>) -> HomeState {
    override fun invoke(state: HomeState, async: Async<Boolean>): HomeState {
        // Only Success carries a value, so loading, failure and uninitialized results return the
        // state untouched.
        return when (async) {
            is Success -> state.copy(isSuccessClick = async())
            else -> state
        }
    }
}
