/*
 * Reducer that records a tab selection by storing the tab, its code and the tab's index.
 */
package com.kakao.t.presentation.home

import com.kakao.t.presentation.home.tabs.HomeTabContainerFragment

/** Stores the new [tab] and [code] selection. */
private class SetSelectedTabReducer(
    private val tab: HomeTabContainerFragment.HomeTab?,
    private val code: String
) : (CategoryState) -> CategoryState {
    /**
     * A null tab stores index -1 but still keeps the given code.
     */
    override fun invoke(state: CategoryState): CategoryState = state.copy(
        homeTabItem = tab,
        selectedTabCode = code,
        selectedTabIndex = tab?.value ?: -1
    )
}
