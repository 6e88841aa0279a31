package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized

class PassSupportObserver(
    private val viewModel: HomeBottomSheetViewModel
) : (HomeBottomSheetState) -> Unit {

    override fun invoke(state: HomeBottomSheetState) {
        // Skip once a fetch has started or completed, so state emissions don't start repeat requests.
        if (state.passSupportAsync !is Uninitialized) {
            return
        }
        with(viewModel) {
            executeLoad(FetchPassSupport(viewModel),
                retainValue = PassSupportAsyncProperty,
                reducer = PassSupportAsyncReducer
            )
        }
    }
}
