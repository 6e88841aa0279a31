/*
 * Function adapter that forwards each search-result screen state to the search fragment's
 * updateButtonBarVisibility and returns Unit.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment

internal class ButtonBarVisibilityFunction(
    private val receiver: SearchFragment
) : Function1<SearchResultContainerFragment.ScreenState, Unit> {
    override fun invoke(searchScreen: SearchResultContainerFragment.ScreenState) {

        receiver.updateButtonBarVisibility(searchScreen)
    }
}
