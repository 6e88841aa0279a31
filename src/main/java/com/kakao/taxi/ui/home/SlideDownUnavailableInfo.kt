/*
 * Suspend block that moves the unavailable-info scroll view back to the top and then runs
 * slideDown on the info panel.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import app.location8.slideDown

internal class SlideDownUnavailableInfo(private val fragment: OptionSelectFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scroll is reset first so the panel does not reappear at its earlier scroll offset.
        fragment.viewBinding.itemUnavailableInfoWrapper.unavailableScrollView.scrollTo(0, 0)

        fragment.viewBinding.itemUnavailableInfoWrapper.root.slideDown()
    }
}
