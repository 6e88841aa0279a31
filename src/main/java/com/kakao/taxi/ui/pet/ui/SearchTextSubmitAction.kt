/*
 * Submit handler that searches the entered text in the fragment's result container, then hides the
 * given box's keyboard.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import app.keyboard.hideIme

internal class SearchTextSubmitAction(
    private val fragment: PetTaxiSearchFragment,
    private val box: LocationInputBox
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.searchResultContainer.requestSearch(text)
        box.hideIme()
    }
}
