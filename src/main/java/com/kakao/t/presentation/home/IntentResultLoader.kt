package com.kakao.t.presentation.home

import android.content.Intent

/**
 * Extension suspend function to load intent result
 */
internal suspend fun CategoryViewModel.loadIntentResult(intent: Intent): CategoryViewModel.CategoryEffect.NavigateToCategory {
    // The intent passes through unchanged, with null in the agreed position.
    return CategoryViewModel.CategoryEffect.NavigateToCategory(null, listOf(intent))
}
