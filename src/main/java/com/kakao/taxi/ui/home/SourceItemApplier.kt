/*
 * Wraps a favorite place as a place item and selects it as the fragment's target when invoked,
 * without logging any event.
 */
package com.kakao.taxi.ui.home

import app.favorite2.FavoritePlace
private class SourceItemApplier(
    private val f: EditFragment,
    private val item: FavoritePlace,
) {

    suspend operator fun invoke() {
        f.selectTarget(PlaceItem.FavoritePlaceItem(item))
    }
}
