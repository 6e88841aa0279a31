/*
 * Requests a search for submitted text in the results container, then hides the input method from
 * the bound location box.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import app.keyboard.hideIme

internal class SearchTextSubmitHandler(
    private val fragment: SearchFragment,
    private val box: LocationInputBox,
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.searchResultContainer.requestSearch(text)
        box.hideIme()
    }
}
