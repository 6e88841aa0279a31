package com.kakao.t.presentation.home

/**
 * Drops the currently selected tab code.
 */
private object ClearSelectedTabState : (CategoryState) -> CategoryState {
    /**
     * Only the code is cleared; homeTabItem and selectedTabIndex are kept.
     */
    override fun invoke(state: CategoryState): CategoryState =
        state.copy(selectedTabCode = null)
}
