/*
 * Resets both guide popup results to Uninitialized, while copy carries every other HomeState field
 * over unchanged.
 */
package presentation.home

import com.brisavik.newbike.presentation.home.HomeState

import com.airbnb.mvrx.Uninitialized

private data object ClearPopupsReducer : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState {
        return state.copy(
            homeGuideAsync = Uninitialized,
            guideAsync = Uninitialized
        )
    }
}
