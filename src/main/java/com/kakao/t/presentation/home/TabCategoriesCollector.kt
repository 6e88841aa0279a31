/*
 * Collects the tab-category flow and stores each emitted map in the state's tabCategories until
 * the flow ends or is cancelled.
 */
package com.kakao.t.presentation.home

import app.displaycategory.TabContents
import app.displaycategory.TabInfo
import kotlinx.coroutines.flow.Flow

/**
 * Helper method to collect tab categories
 */
internal suspend fun CategoryViewModel.collectTabCategories(flow: Flow<Map<TabInfo, TabContents>>) {
    flow.collect { displayTabCategories ->
        setTabCategories(displayTabCategories)
    }
}
