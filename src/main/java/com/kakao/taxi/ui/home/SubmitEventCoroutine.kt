/*
 * Wraps a chosen favorite place in a FavoritePlaceItem and passes it to selectTarget.
 */
package com.kakao.taxi.ui.home

import app.favorite2.FavoritePlace

internal suspend fun submitEventCoroutine(fragment: EditFragment, place: FavoritePlace) {
    fragment.selectTarget(
        source = PlaceItem.FavoritePlaceItem(
            data = place,
        ),
    )
}
