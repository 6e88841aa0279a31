package com.kakao.taxi.ui.home

import animation.FadeAnimator

suspend fun OptionDetailFragment.`FadeInBgDimItemInfo`() {
    // Suspending, so callers continue only after fadeIn returns for the item-info dim view.
    FadeAnimator.fadeIn(viewBinding.bgDimItemInfo)
}
