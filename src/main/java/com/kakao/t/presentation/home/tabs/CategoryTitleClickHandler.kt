package com.kakao.t.presentation.home.tabs

class CategoryTitleClickHandler(
    private val fragment: HomeTabBaseFragment,
) : Function2<String, String, Unit> {

    /**
     * Forwards both strings unchanged: p1 is the title, p2 the deep link.
     */
    override fun invoke(p1: String, p2: String) {
        fragment.openDeepLink(p2, p1)
    }
}
