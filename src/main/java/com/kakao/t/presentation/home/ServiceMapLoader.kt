package com.kakao.t.presentation.home

/**
 * Extension suspend function to load service map navigation
 */
internal suspend fun CategoryViewModel.loadServiceMap(): CategoryViewModel.CategoryEffect.NavigateToScreen {
    // Loads nothing; always yields navigation to the SERVICE_MAP screen type.
    return CategoryViewModel.CategoryEffect.NavigateToScreen(CategoryViewModel.ScreenType.SERVICE_MAP)
}
