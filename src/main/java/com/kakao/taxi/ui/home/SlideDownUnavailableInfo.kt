package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import util.ViewAnimations

internal class SlideDownUnavailableInfo(private val fragment: OptionSelectFragment) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Scrolls to the top first so the panel reopens at its start.
        fragment.viewBinding.itemUnavailableInfoWrapper.unavailableScrollView.scrollTo(0, 0)

        ViewAnimations.slideDown(fragment.viewBinding.itemUnavailableInfoWrapper.root)
    }
}
