/*
 * Centres the map on a favorite place for whichever target where currently names.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.PlaceItem
import app.favorite2.FavoritePlace
suspend fun PetTaxiSearchFragment.originSelected(item: FavoritePlace){
    adjustOnMap(
            PlaceItem.FavoritePlaceItem(item),
            target = where,
    )
}
