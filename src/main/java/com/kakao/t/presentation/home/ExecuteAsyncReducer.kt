package com.kakao.t.presentation.home

import M5.b_2

/**
 * Extension function to update async result for navigate effect
 */
internal fun CategoryState.updateNavigateEffectAsyncResult(async: b_2<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    // Only async changes; any previous async value is overwritten.
    return copy(async = async)
}
