/*
 * Launches favorite-place registration for the tapped place type via the fragment's result
 * launcher, with a fixed source tag.
 */
package com.kakao.t.presentation.home.tabs

import app.favorite2.PlaceType
import app.navigation.FavoriteRegisterContract

class FavoritePlaceLauncherListener(private val fragment: HomeTabMainFragment) : Function1<PlaceType, Unit> {
    override fun invoke(item: PlaceType) {
        fragment.resultLauncher.launch(FavoriteRegisterContract.fromProduct(item, "UNIFYSEARCH"))
    }
}
