package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

/**
 * Extension function to update async result for navigate effect
 */
internal fun CategoryState.updateNavigateEffectAsyncResult(async: Async<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    // Only async changes; any previous async value is overwritten.
    return copy(categoryOpenResult = async)
}
