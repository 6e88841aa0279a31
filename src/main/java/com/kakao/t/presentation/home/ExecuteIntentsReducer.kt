package com.kakao.t.presentation.home

import M5.b_2

/**
 * Extension function to update async result for intents effect
 */
internal fun CategoryState.updateIntentsEffectAsyncResult(async: b_2<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    // Same single async field as the other reducers; the last write wins.
    return copy(async = async)
}
