/*
 * Runs the suspending slideUp extension on the root of the fragment's item-info wrapper layout.
 */
package com.kakao.taxi.ui.home

import app.location8.slideUp

internal class ItemInfoSlideUpTask(private val fragment: OptionDetailFragment) {

    suspend fun slideUp() {
        val layout = fragment.viewBinding.itemInfoWrapper.root
        layout.slideUp()
    }
}
