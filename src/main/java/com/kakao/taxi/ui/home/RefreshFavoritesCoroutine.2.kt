package com.kakao.taxi.ui.home

/**
 * Refreshes favorites in the place view model first, then the search result container's history.
 */
internal class RefreshFavoritesCoroutine(private val fragment: ReservationEditFragment) {

    suspend operator fun invoke() {
        fragment.placeViewModel.refreshFavorite()
        fragment.searchResultContainer.refreshHistory()
    }
}
