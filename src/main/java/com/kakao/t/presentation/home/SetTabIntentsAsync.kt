/*
 * Reducer that writes a new Async category-opening result into categoryOpenResult and keeps every
 * other state field as it was.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.CategoryViewModel.CategoryEffect

private object SetTabIntentsAsync : (CategoryState, Async<CategoryEffect.NavigateToCategory>) -> CategoryState {
    override fun invoke(
        old: CategoryState,
        result: Async<CategoryEffect.NavigateToCategory>
    ): CategoryState = old.copy(categoryOpenResult = result)
}
