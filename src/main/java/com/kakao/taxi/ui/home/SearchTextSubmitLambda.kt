/*
 * On text submit, asks the fragment's result container to search for the text, then hides the
 * input box's keyboard.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import app.keyboard.hideIme

internal class SearchTextSubmitLambda(
  private val fragment: SearchFragment,
  private val box: LocationInputBox
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        fragment.searchResultContainer.requestSearch(text)

        box.hideIme()
    }
}
