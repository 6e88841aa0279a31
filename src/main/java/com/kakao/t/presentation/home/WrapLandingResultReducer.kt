/*
 * Reducer that stores a finished landing as Success in categoryOpenResult, with its
 * selectedTabCodeToReset cleared to null.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Success

private class WrapLandingResultReducer(
    private val landing: CategoryViewModel.CategoryEffect.NavigateToCategory
) : (CategoryState) -> CategoryState {
    override fun invoke(state: CategoryState): CategoryState = state.copy(
        categoryOpenResult = Success(landing.copy(selectedTabCodeToReset = null))
    )
}
