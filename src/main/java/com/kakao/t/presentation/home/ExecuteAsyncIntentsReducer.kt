package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async

/**
 * Extension function to update async result for deep link intents effect
 */
internal fun CategoryState.updateDeepLinkIntentsEffectAsyncResult(async: Async<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    return copy(categoryOpenResult = async)
}
