package com.kakao.t.presentation.home.tabs

class CategoryTitleClickHandler(
    private val fragment: HomeTabBaseFragment,
) : Function2<String, String, Unit> {

    /**
     * Forwards both strings unchanged and in the same order.
     */
    override fun invoke(p1: String, p2: String) {
        fragment.onCategoryTitleClicked(p1, p2)
    }
}
