/*
 * Called with the input box's text to start a search in the result container, then hides that
 * box's keyboard.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import app.keyboard.hideIme

private class SearchRequestHandler(
    private val fragment: ReservationEditFragment,
    private val box: LocationInputBox
) : (String) -> Unit {

    override fun invoke(text: String) {
        fragment.apply {
            searchResultContainer.requestSearch(text)
            box.hideIme()
        }
    }
}
