package com.kakao.t.presentation.home

/**
 * Extension function to update selected tab index and rebuild tabs
 */
internal fun CategoryViewModel.updateSelectedTabIndex(state: CategoryState, index: Int) {
    // Tabs are rebuilt from the passed state's tabCategories, not the current state's.
    updateState {
        copy(
            selectedTabIndex = index,
            homeTabs = buildTabs(state.tabCategories)
        )
    }
}
