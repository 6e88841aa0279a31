/*
 * Refreshes favorites first, then history, suspending on each view model call in turn.
 */
package com.kakao.taxi.ui.home

suspend fun SearchFragment.refreshFavoriteAndHistory() {
    viewModel.refreshFavorite()
    viewModel.refreshHistory()
}
