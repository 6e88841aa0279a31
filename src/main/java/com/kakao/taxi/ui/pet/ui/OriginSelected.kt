package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.PlaceItem
import app.taxi.payment.FavoriteQuickDestinationAdapter.QuickDestinationItem.FavoriteItem
suspend fun PetTaxiSearchFragment.originSelected(item: FavoriteItem){
    // Fills whichever field searchTarget currently names with the saved place.
    driveTarget(
            PlaceItem.FavoritePlaceItem(item),
            target = searchTarget,
    )
}
