/*
 * Writes each Async<Pass> result unchanged into userPassAsync of a copied HomeBottomSheetState, so
 * Loading, Success and Fail all pass straight through.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.Pass

object PassReducer : (HomeBottomSheetState, Async<Pass>) -> HomeBottomSheetState {

    override fun invoke(state: HomeBottomSheetState, async: Async<Pass>): HomeBottomSheetState {
        return state.copy(userPassAsync = async)
    }
}
