/*
 * Reducer that replaces categoryOpenResult with the given Async landing result and copies all
 * other CategoryState fields unchanged.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.CategoryViewModel.CategoryEffect

private object SetLandingAsync : (CategoryState, Async<CategoryEffect.NavigateToCategory>) -> CategoryState {
    override fun invoke(old: CategoryState, landing: Async<CategoryEffect.NavigateToCategory>): CategoryState =
        old.copy(categoryOpenResult = landing)
}
