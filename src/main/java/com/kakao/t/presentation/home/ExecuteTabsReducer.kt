package com.kakao.t.presentation.home

import M5.b_2

/**
 * Extension function to update async result for tabs effect
 */
internal fun CategoryState.updateTabsEffectAsyncResult(async: b_2<CategoryViewModel.CategoryEffect.NavigateBack>): CategoryState {
    // Writes the same async field as the navigate-to-category reducers, replacing their value.
    return copy(async = async)
}
