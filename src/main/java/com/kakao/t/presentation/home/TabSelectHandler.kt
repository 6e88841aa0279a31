/*
 * Marks the chosen tab's new badge as seen, then records the selection.
 */
package com.kakao.t.presentation.home

/**
 * Extension function to handle tab selection
 */
internal fun CategoryViewModel.handleTabSelection(state: CategoryState, index: Int) {
    // An out-of-range index yields null, so only the index is updated.
    val homeTab = state.homeTabs.getOrNull(index)
    if (homeTab?.showNew == true) {
        localCache.updateTabNewBadgeRevision(homeTab.id, homeTab.revision)
    }
    updateSelectedTabIndex(state, index)
}
