/*
 * Selects a saved favorite place on the map for the fragment's current target, skipping the
 * large-POI check and analytics logging.
 */
package com.kakao.taxi.ui.home

import app.favorite2.FavoritePlace
import kotlinx.coroutines.CoroutineScope

internal class SearchTargetUpdateCoroutine(
    private val fragment: ReservationEditFragment,
    private val favoritePlace: FavoritePlace
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val favorite = PlaceItem.FavoritePlaceItem(favoritePlace)
        fragment.selectOnMap(favorite, fragment.where)
    }

}
