/*
 * Asks the fragment's view model to refresh favorites, without suspending or waiting.
 */
package com.kakao.taxi.ui.home

private fun SearchFragment.refreshFavoriteCoroutine() {
    viewModel.refreshFavorite()
}
