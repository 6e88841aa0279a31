package com.kakao.taxi.ui.home

import app.taxi.payment.FavoriteQuickDestinationAdapter.QuickDestinationItem.FavoriteItem
class SearchOriginRunner(
    private val fragment: SearchFragment,
    private val favorite: FavoriteItem
) {

    /**
     * Applies the favorite to whichever target the fragment is currently searching.
     */
    suspend operator fun invoke() {
        fragment.applyTargetSearch(PlaceItem.FavoritePlaceItem(favorite), fragment.searchTarget)
    }
}
