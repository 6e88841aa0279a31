package com.kakao.taxi.ui.home

import app.taxi.payment.FavoriteQuickDestinationAdapter.QuickDestinationItem.FavoriteItem
/**
 * Submits one saved place as the location for fragment.where2.
 */
internal class SelectedPlaceSubmitter(
    private val fragment: ReservationEditFragment,
    private val item: FavoriteItem
) {

    suspend fun submit() {
        fragment.selectLocation(
            locationSource = PlaceItem.FavoritePlaceItem(
                data = item
            ),
            target = fragment.where2
        )
    }
}
