package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async

object SelectableBrandListProperty {
    operator fun invoke(
        state: HomeState,
    ): Async<List<BrandInfo>> {
        // Passes the Async through; the list is non-null but may be empty.
        return state.selectableBrandListAsync
    }
}
