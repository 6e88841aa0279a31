/*
 * Replaces the state's displayTabCategories with the given map, apart from the tabCategories field
 * that setTabCategories writes.
 */
package com.kakao.t.presentation.home

import app.displaycategory.TabContents
import app.displaycategory.TabInfo

/**
 * Extension function to update tab categories
 */
internal fun CategoryViewModel.updateTabCategories(displayTabCategories: Map<TabInfo, TabContents>) {
    updateState {
        copy(displayTabCategories = displayTabCategories)
    }
}
