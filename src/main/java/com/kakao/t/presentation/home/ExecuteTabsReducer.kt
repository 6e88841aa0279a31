package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

/**
 * Extension function to update async result for tabs effect
 */
internal fun CategoryState.updateTabsEffectAsyncResult(async: Async<CategoryViewModel.CategoryEffect.NavigateBack>): CategoryState {
    // Writes the same async field as the navigate-to-category reducers, replacing their value.
    return copy(categoryOpenResult = async)
}
