package com.kakao.t.presentation.home

import app.displaycategory.TabContents
import app.displaycategory.TabInfo

/**
 * Extension function to set tab categories
 */
internal fun CategoryViewModel.setTabCategories(tabCategories: Map<TabInfo, TabContents>) {
    // homeTabs is left as is; updateSelectedTabIndex rebuilds it from tabCategories.
    updateState {
        copy(tabCategories = tabCategories)
    }
}
