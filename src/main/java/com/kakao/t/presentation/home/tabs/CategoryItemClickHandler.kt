package com.kakao.t.presentation.home.tabs

import app.displaycategory.DisplayCategory

class CategoryItemClickHandler(
    private val fragment: HomeTabBaseFragment
) : Function1<DisplayCategory, Unit> {
    /**
     * Lets the fragment handler be passed as a (DisplayCategory) -> Unit.
     */
    override fun invoke(p1: DisplayCategory) {
        fragment.onCategoryClicked(p1)
    }
}
