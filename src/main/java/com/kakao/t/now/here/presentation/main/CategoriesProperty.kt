/*
 * Reads the category list out of a main screen state snapshot.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.CategoryItem

internal object CategoriesProperty {

    fun get(state: NowHereMainState): List<CategoryItem> {
        return state.categories
    }

}
