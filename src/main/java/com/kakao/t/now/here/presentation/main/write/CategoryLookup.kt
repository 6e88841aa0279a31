/*
 * Function object that returns the category stored at a fixed index in the main screen state.
 */
package com.kakao.t.now.here.presentation.main.write

import app.nowhere.model.CategoryItem
import com.kakao.t.now.here.presentation.main.NowHereMainState

private class CategoryLookup(private val index: Int) : (NowHereMainState) -> CategoryItem {
    override fun invoke(state: NowHereMainState) = state.categories[index]
}
