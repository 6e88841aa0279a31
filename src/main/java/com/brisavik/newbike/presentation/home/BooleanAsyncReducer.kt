/*
 * Stores every Async<Boolean> result, in any state, into validUserPassAsync of a copied state and
 * leaves the other fields as they were.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async

object BooleanAsyncReducer : (HomeBottomSheetState, Async<Boolean>) -> HomeBottomSheetState {

    override fun invoke(state: HomeBottomSheetState, async: Async<Boolean>): HomeBottomSheetState {
        return state.copy(validUserPassAsync = async)
    }
}
