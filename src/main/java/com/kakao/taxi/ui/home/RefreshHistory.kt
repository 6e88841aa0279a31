/*
 * Suspends while the search view model refreshes only the history list.
 */
package com.kakao.taxi.ui.home

suspend fun SearchFragment.refreshHistory() {
    viewModel.refreshHistory()
}
