/*
 * Reads the selectable brand list from HomeState, giving null when the async value holds no list.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Brand

object SelectableBrandListLookup : Function1<HomeState, List<@JvmSuppressWildcards Brand>?> {
    override fun invoke(state: HomeState): List<Brand>? = state.selectableBrandListAsync.invoke()
}
