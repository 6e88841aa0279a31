/*
 * Gives the selectable brand list held in HomeState's async value, or null when none is held.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Brand

object SelectableBrandListProvider : Function1<HomeState, List<@JvmSuppressWildcards Brand>?> {
    override fun invoke(state: HomeState): List<Brand>? {
        return state.selectableBrandListAsync.invoke()
    }
}
