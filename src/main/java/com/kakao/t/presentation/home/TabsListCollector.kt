/*
 * Collects the section-category flow and puts each emitted list into totalCategories until the
 * flow ends or is cancelled.
 */
package com.kakao.t.presentation.home

import app.displaycategory.SectionCategory
import kotlinx.coroutines.flow.Flow

/**
 * Helper method to collect tabs list
 */
internal suspend fun CategoryViewModel.collectTabsList(flow: Flow<List<SectionCategory>>) {
    flow.collect { sectionCategories ->
        updateTabsList(sectionCategories)
    }
}
