/*
 * Adapts a one-argument function call into the fragment's category click callback, passing the
 * category unchanged.
 */
package com.kakao.t.presentation.home.tabs

import app.displaycategory.DisplayCategory

class CategoryItemClickHandler(
    private val fragment: HomeTabBaseFragment
) : Function1<DisplayCategory, Unit> {
    override fun invoke(category: DisplayCategory) {
        fragment.onCategoryClicked(category)
    }
}
