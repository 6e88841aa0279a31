package com.kakao.taxi.ui.home

/** Refreshes favorites and history in the presenter and history in the search result container. */
internal fun refreshFavoritesAndHistory(fragment: EditFragment) {
    fragment.viewModel.refreshFavorite()
    fragment.viewModel.refreshHistory()
    fragment.searchResultContainer.refreshHistory()
}

/**
 * Refreshes favorite places first, then the search history list.
 */
internal fun refreshFavoritesAndHistory(fragment: ReservationEditFragment) {
    fragment.placeViewModel.refreshFavorite()
    fragment.searchResultContainer.refreshHistory()
}
