/*
 * Clears only deviceName back to null, and every other HomeState field keeps its current value.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

private data object ResetStateReducer : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState {
        return state.copy(deviceName = null)
    }
}
