/*
 * Handles a submitted query: asks the fragment's search result container to search the text, then
 * hides the keyboard of the input box it came from.
 */
package com.kakao.taxi.ui.home

import app.keyboard.hideIme
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class SearchTextSubmitAction(
    private val fragment: ReservationEditFragment,
    private val inputBox: LocationInputBox,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        fragment.searchResultContainer.requestSearch(text)
        inputBox.hideIme()
    }
}
