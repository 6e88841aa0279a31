/*
 * Reloads favorites and history in the route state, then the history list of the search results.
 */
package com.kakao.taxi.ui.home

private suspend fun RefreshFavoritesCoroutine(fragment: EditFragment) {
    with(fragment) {
        routeState.refreshFavorite()
        routeState.refreshHistory()
        searchResultContainer.refreshHistory()
    }
}
