package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

/**
 * Extension function to update async result for intents effect
 */
internal fun CategoryState.updateIntentsEffectAsyncResult(async: Async<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    // Same single async field as the other reducers; the last write wins.
    return copy(categoryOpenResult = async)
}
