package com.kakao.taxi.ui.home

import app.taxi.payment.FavoriteQuickDestinationAdapter.QuickDestinationItem.FavoriteItem
private class SourceItemApplier(
    private val f: EditFragment,
    private val item: FavoriteItem,
) {

    suspend operator fun invoke() {
        // Applies the saved item directly; unlike the other selections, no tracking event is sent.
        f.updateAdjustState(PlaceItem.FavoritePlaceItem(item))
    }
}
