/*
 * Reducer that stores the given Async landing result as categoryOpenResult, whether loading,
 * success or failure, and leaves the rest unchanged.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.CategoryViewModel.CategoryEffect

private object SetIntentsAsync : (CategoryState, Async<CategoryEffect.NavigateToCategory>) -> CategoryState {
    override fun invoke(
        old: CategoryState,
        result: Async<CategoryEffect.NavigateToCategory>
    ): CategoryState = old.copy(categoryOpenResult = result)
}
