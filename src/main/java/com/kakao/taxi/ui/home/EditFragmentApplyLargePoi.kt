/*
 * Passes the search result's largePOI unchanged to routeState.changeLargePoi and suspends until it
 * returns.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult

internal suspend fun EditFragment.applyLargePoiIfNeeded(searchResult: SearchResult) {
    routeState.changeLargePoi(searchResult.largePOI)
}
