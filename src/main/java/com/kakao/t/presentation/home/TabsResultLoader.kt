package com.kakao.t.presentation.home

/**
 * Extension suspend function to load tabs result navigation
 */
internal suspend fun CategoryViewModel.loadTabsResult(): CategoryViewModel.CategoryEffect.NavigateBack {
    // Nothing is loaded; the result is always the NavigateBack effect.
    return CategoryViewModel.CategoryEffect.NavigateBack
}
