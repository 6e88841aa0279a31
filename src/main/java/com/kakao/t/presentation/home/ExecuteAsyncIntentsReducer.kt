package com.kakao.t.presentation.home

import M5.b_2

/**
 * Extension function to update async result for deep link intents effect
 */
internal fun CategoryState.updateDeepLinkIntentsEffectAsyncResult(async: b_2<CategoryViewModel.CategoryEffect.NavigateToCategory>): CategoryState {
    return copy(async = async)
}
