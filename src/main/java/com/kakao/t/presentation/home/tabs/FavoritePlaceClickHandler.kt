/*
 * Starts favorite registration for the chosen place type by launching the fragment's
 * resultLauncher.
 */
package com.kakao.t.presentation.home.tabs

import app.favorite2.PlaceType
import app.navigation.FavoriteRegisterContract

internal class FavoritePlaceClickHandler(private val fragment: HomeTabMainFragment) :
    Function1<PlaceType, Unit> {
    override fun invoke(place: PlaceType) {
        // The contract input pairs the place with the fixed string "UNIFYSEARCH".
        fragment.resultLauncher.launch(
            FavoriteRegisterContract.fromProduct(
                place,
                "UNIFYSEARCH"
            )
        )
    }
}
