/*
 * Reducer that replaces the state's categories with the given list, keeping all other fields.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.CategoryItem

class SetFeedsLambda(
    private val categories: List<CategoryItem>
) : (NowHereMainState) -> NowHereMainState {
    override fun invoke(state: NowHereMainState) = state.copy(categories = categories)
}
