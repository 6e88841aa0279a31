/*
 * Copies the state with userGuideListAsync set to the given list result. An empty Success list is
 * stored like any other.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.UserGuide

object UserGuideReducer : (HomeBottomSheetState, Async<List<UserGuide>>) -> HomeBottomSheetState {

    override fun invoke(state: HomeBottomSheetState, async: Async<List<UserGuide>>): HomeBottomSheetState {
        return state.copy(userGuideListAsync = async)
    }
}
