/*
 * Returns the selectable brand list from a HomeState, still wrapped in its Async load status.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.Brand

object SelectableBrandListProperty {
    operator fun invoke(
        state: HomeState,
    ): Async<List<Brand>> {
        return state.selectableBrandListAsync
    }
}
