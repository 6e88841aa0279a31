/*
 * Adapts screen-state callbacks into calls on the EditFragment, passing each
 * SearchResultContainerFragment.ScreenState to updateButtonBarVisibility.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment

private class ButtonBarVisibilityRef(
    @Suppress("unused") private val receiver: EditFragment
) : (SearchResultContainerFragment.ScreenState) -> Unit {
    override fun invoke(screen: SearchResultContainerFragment.ScreenState) {
        receiver.updateButtonBarVisibility(screen)
    }
}
