package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Loading

class PassSupportObserver(
    private val viewModel: HomeBottomSheetViewModel
) : (HomeBottomSheetState) -> Unit {

    override fun invoke(state: HomeBottomSheetState) {
        // Skip while a fetch is in flight, so state emissions don't start duplicate requests.
        if (state.passSupportAsync is Loading) {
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
