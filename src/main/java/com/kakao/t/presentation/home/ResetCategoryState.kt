/*
 * Reducer that clears homeTabItem and leaves every other state field unchanged.
 */
package com.kakao.t.presentation.home

private object ResetCategoryState : (CategoryState) -> CategoryState {
    override fun invoke(state: CategoryState): CategoryState =
        state.copy(
            homeTabItem = null
        )
}
