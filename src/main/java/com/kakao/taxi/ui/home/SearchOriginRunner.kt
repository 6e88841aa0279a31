package com.kakao.taxi.ui.home

import favorite.FavoriteItem

class SearchOriginRunner(
    private val fragment: SearchFragment,
    private val favorite: FavoriteItem
) {

    /**
     * Applies the favorite to whichever target the fragment is currently searching.
     */
    suspend operator fun invoke() {
        fragment.applyTargetSearch(PlaceItem.FavoritePlaceItem(favorite), fragment.getSearchTarget())
    }
}
