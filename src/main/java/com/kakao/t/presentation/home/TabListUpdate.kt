package com.kakao.t.presentation.home

import app.displaycategory.TabInfo

/**
 * Extension function to set home tabs
 */
internal fun CategoryViewModel.setHomeTabs(homeTabList: List<TabInfo>) {
    // The list is stored as given; selectedTabIndex is not adjusted here.
    updateState {
        copy(homeTabs = homeTabList)
    }
}
