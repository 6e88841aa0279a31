/*
 * Plays the slideDown effect on the fragment's item info wrapper, and because the method is
 * suspend, it must be called from a coroutine.
 */
package com.kakao.taxi.ui.home

import app.location8.slideDown

class ItemInfoSlideDown(private val fragment: OptionDetailFragment) {
    public suspend fun slideDown() {
        fragment.viewBinding.itemInfoWrapper.root.slideDown()
    }
    }
