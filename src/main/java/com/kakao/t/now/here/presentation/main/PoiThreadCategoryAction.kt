/*
 * When the given state has POI thread data, this resets the selected category index to 0 and
 * searches by that data's code with the first category; otherwise it returns null.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.CategoryItem

internal class PoiThreadCategoryAction(
    private val activity: NowHereMainActivity,
    private val list: List<CategoryItem>
) : (NowHereMainState) -> Unit? {

    override fun invoke(state: NowHereMainState): Unit? {
        return state.poiThreadData()?.let {
            activity.viewModel.setSelectedCategoryIndex(0, false)
            // first() throws if the category list is empty.
            activity.searchByCategory(null, it.code, list.first())
        }
    }

}
