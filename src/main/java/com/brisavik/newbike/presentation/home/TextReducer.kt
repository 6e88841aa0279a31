/*
 * Places every Async<String> result, in any state, into transferGuideUrlAsync of a copied state.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async

object TextReducer : (HomeBottomSheetState, Async<String>) -> HomeBottomSheetState {

    override fun invoke(state: HomeBottomSheetState, async: Async<String>): HomeBottomSheetState {
        return state.copy(transferGuideUrlAsync = async)
    }
}
