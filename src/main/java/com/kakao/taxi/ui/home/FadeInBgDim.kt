package com.kakao.taxi.ui.home

import animation.FadeAnimator

suspend fun OptionDetailFragment.`FadeInBgDim`() {
    // Suspending, so callers continue only after fadeIn returns for the background dim view.
    FadeAnimator.fadeIn(viewBinding.bgDim)
}
