/*
 * Waits 50 ms, then searches for the query and shows it in the input box.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import kotlinx.coroutines.delay

private suspend fun SearchFragment.delayedSearchCoroutine(query: String, box: LocationInputBox) {
    delay(50L)
    searchResultContainer.requestSearch(query)
    box.setInputText(query)
}
