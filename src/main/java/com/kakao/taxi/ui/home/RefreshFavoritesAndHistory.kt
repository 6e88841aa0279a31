package com.kakao.taxi.ui.home

/** Refreshes favorites and history in the presenter and history in the search result container. */
internal fun refreshFavoritesAndHistory(fragment: EditFragment) {
    fragment.presenter.refreshFavorite()
    fragment.presenter.refreshHistory()
    fragment.searchResultContainer.refreshHistory()
}
