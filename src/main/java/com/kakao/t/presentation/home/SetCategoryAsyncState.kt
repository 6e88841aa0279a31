package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.CategoryViewModel.CategoryEffect

/**
 * Reducer that attaches a non-null async [res] to produce a new CategoryState.
 */
private object SetCategoryAsyncState : (
    CategoryState,
    Async<CategoryEffect.NavigateToScreen>
) -> CategoryState {
    /**
     * Replaces only categoryOpenResult; every other field of the state keeps its value.
     */
    override fun invoke(
        state: CategoryState,
        res: Async<CategoryEffect.NavigateToScreen>
    ): CategoryState = state.copy(categoryOpenResult = res)
}
