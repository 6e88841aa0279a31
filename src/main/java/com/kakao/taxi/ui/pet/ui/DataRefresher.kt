package com.kakao.taxi.ui.pet.ui

/**
 * Refreshes the search view model's favorites first and its history second, in the calling
 * coroutine.
 */
class DataRefresher(
    private val fragment: PetTaxiSearchFragment
) {
    suspend fun refresh() {
        fragment.searchViewModel.refreshFavorite()
        fragment.searchViewModel.refreshHistory()
    }
}
