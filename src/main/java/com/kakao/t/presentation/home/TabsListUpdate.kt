package com.kakao.t.presentation.home

import app.displaycategory.SectionCategory

/**
 * Extension function to update tabs list
 */
internal fun CategoryViewModel.updateTabsList(sectionCategories: List<SectionCategory>) {
    // Only sectionCategories changes; each call replaces the whole list.
    updateState {
        copy(
            totalCategories = sectionCategories
        )
    }
}
