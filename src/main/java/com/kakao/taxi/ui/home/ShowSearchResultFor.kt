/*
 * Builds a suspend block that shows the result's large POI at its location.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult
import kotlinx.coroutines.CoroutineScope

internal fun SearchFragment.showSearchResultFor(result: SearchResult): suspend CoroutineScope.() -> Unit = {
    showLargePoi(result.location, result.largePOI)
}
