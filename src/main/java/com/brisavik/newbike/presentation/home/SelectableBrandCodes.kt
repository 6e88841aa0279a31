/*
 * Turns the selectable brand list into its brand codes, giving null while the list has no value.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Brand

internal object SelectableBrandCodes : (HomeState) -> List<String>? {
    override fun invoke(state: HomeState): List<String>? {
        return state.selectableBrandListAsync.invoke()?.map(Brand::code)
    }
}
