/*
 * Takes the submitted text, asks the fragment's search result container to search for it, then
 * hides the keyboard of the location input box.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import app.keyboard.hideIme

private class SearchTextHandler(
    private val fragment: EditFragment,
    private val box: LocationInputBox
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        this.fragment.searchResultContainer.requestSearch(text)
        this.box.hideIme()
    }
}
