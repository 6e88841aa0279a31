/*
 * Wraps a favorite place as a map-selection item for the fragment's current target, without
 * logging any analytics.
 */
package com.kakao.taxi.ui.home

import app.favorite2.FavoritePlace
internal class SelectedPlaceSubmitter(
    private val fragment: ReservationEditFragment,
    private val item: FavoritePlace
) {

    suspend fun submit() {
        fragment.selectOnMap(
            place = PlaceItem.FavoritePlaceItem(
                data = item
            ),
            target = fragment.where
        )
    }
}
