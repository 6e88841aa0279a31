package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

/**
 * Extension function to update async result for intents alternative effect
 */
internal fun CategoryState.updateIntentsAltEffectAsyncResult(async: Async<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    // Same as updateIntentsEffectAsyncResult; both overwrite the one async field.
    return copy(categoryOpenResult = async)
}
