package com.kakao.taxi.ui.home

/**
 * Refreshes favorite places first, then the search history list.
 */
internal fun refreshFavoritesAndHistory(fragment: ReservationEditFragment) {
    fragment.placeViewModel.refreshFavorite()
    fragment.searchResultContainer.refreshHistory()
}
