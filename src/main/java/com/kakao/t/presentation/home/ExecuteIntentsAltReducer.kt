package com.kakao.t.presentation.home

import M5.b_2

/**
 * Extension function to update async result for intents alternative effect
 */
internal fun CategoryState.updateIntentsAltEffectAsyncResult(async: b_2<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    // Same as updateIntentsEffectAsyncResult; both overwrite the one async field.
    return copy(async = async)
}
