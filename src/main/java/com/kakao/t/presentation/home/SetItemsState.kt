/*
 * Reducer that replaces the home item list in state with the given items.
 */
package com.kakao.t.presentation.home

import app.home.promo.HomeItem

internal class SetItemsState(
    private val items: zC.c_2<HomeItem>,
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState =
        state.copy(items = items)
}
