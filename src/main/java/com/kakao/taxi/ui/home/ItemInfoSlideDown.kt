package com.kakao.taxi.ui.home

import h60.ViewAnimations

class ItemInfoSlideDown(private val fragment: OptionDetailFragment) {
    /**
     * Suspends, so call it from a coroutine.
     */
    public suspend fun slideDown() {
        ViewAnimations.slideDown(fragment.viewBinding.itemInfoWrapper.root)
    }
    }
