/*
 * Reads the selectable brand list from a home state, giving null while it has no value.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Brand

internal object SelectableBrandListSelector : (HomeState) -> List<Brand>? {
    override fun invoke(state: HomeState): List<Brand>? {
        return state.selectableBrandListAsync.invoke()
    }
}
