/*
 * Applies a favorite place, wrapped as a place item, to the fragment's current search target.
 */
package com.kakao.taxi.ui.home

import app.favorite2.FavoritePlace
class SearchOriginRunner(
    private val fragment: SearchFragment,
    private val favorite: FavoritePlace
) {

    suspend operator fun invoke() {
        fragment.applySelection(PlaceItem.FavoritePlaceItem(favorite), fragment.searchTarget())
    }
}
