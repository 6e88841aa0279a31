/*
 * Handles submitted search text by asking the fragment's search result container to search for it,
 * then hiding the input box's keyboard.
 */
package com.kakao.taxi.ui.home

import app.keyboard.hideIme
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox

private class SearchTextListener(
    private val fragment: EditFragment, private val box: LocationInputBox
) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.searchResultContainer.requestSearch(value)
        box.hideIme()
    }
}
