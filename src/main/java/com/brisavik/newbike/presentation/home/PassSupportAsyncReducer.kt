/*
 * Stores pass-support load results in passSupportAsync. A Fail is rebuilt with a null value, so a
 * value kept through retainValue does not sit beside the error. Every other state is stored as
 * given.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.brisavik.newbike.domain.model.HomePassSupport

object PassSupportAsyncReducer : (HomeBottomSheetState, Async<HomePassSupport>) -> HomeBottomSheetState {

    override fun invoke(state: HomeBottomSheetState, async: Async<HomePassSupport>): HomeBottomSheetState {
        return when (async) {
            is Fail -> {
                // Keep the error but drop any value retained from the previous state
                state.copy(passSupportAsync = Fail(async.error, null))
            }
            else -> state.copy(passSupportAsync = async)
        }
    }
}
