/*
 * Handles text submitted from a location input box: the text goes to the fragment's search result
 * container as a search request, then the box hides its keyboard.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import app.keyboard.hideIme

internal class SearchTextSubmitListener(
    private val fragment: SearchFragment,
    private val box: LocationInputBox,
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        val searchResultContainer = fragment.searchResultContainer
        searchResultContainer.requestSearch(text)
        box.hideIme()
    }
}
