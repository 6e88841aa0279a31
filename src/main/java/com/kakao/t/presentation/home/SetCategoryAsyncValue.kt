package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.CategoryViewModel.CategoryEffect

/** Function object that stores the given [Async] as the category open result. */
private object SetCategoryAsyncValue : (CategoryState, Async<*>) -> CategoryState {
    override fun invoke(state: CategoryState, result: Async<*>): CategoryState {
        // Erasure makes this cast unchecked, so a wrongly typed result fails only when read.
        @Suppress("UNCHECKED_CAST")
        return state.copy(
            categoryOpenResult = result as Async<CategoryEffect.NavigateToScreen>
        )
    }
}
