/*
 * Returns the transfer guide URL from a HomeBottomSheetState as an Async that may hold null.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async

object TransferGuideUrlProperty {
    operator fun invoke(
        state: HomeBottomSheetState,
    ): Async<String?> {
        return state.transferGuideUrlAsync
    }
}
