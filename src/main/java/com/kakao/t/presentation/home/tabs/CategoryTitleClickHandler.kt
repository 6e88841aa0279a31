package com.kakao.t.presentation.home.tabs

class CategoryTitleClickHandler(
    private val fragment: HomeTabBaseFragment,
) : Function2<String, String, Unit> {

    /**
     * Forwards both strings unchanged, passing the deep link first and the title second.
     */
    override fun invoke(title: String, deepLink: String) {
        fragment.openDeepLink(deepLink, title)
    }
}
