package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment

/**
 * Observer for screen state changes that updates button bar visibility.
 */
private class ButtonBarVisibilityReference(private val fragment: SearchFragment) :
    (SearchResultContainerFragment.ScreenState) -> Unit {
    /**
     * Keeps a strong reference to the fragment for as long as this observer lives.
     */
    override fun invoke(screen: SearchResultContainerFragment.ScreenState) {
        fragment.updateButtonBarVisibility(screen)
    }
}
