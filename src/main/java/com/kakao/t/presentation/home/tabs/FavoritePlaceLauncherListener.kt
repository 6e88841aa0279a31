package com.kakao.t.presentation.home.tabs

import favorite.PresetType
import place.FavoritePlaceContract

class FavoritePlaceLauncherListener(private val fragment: HomeTabMainFragment) : Function1<PresetType, Unit> {
    override fun invoke(item: PresetType) {
        // Launches the favorite place screen for the tapped preset type, tagged "UNIFYSEARCH".
        fragment.favoritePlaceLauncher.launch(FavoritePlaceContract.fromProduct(item, "UNIFYSEARCH"))
    }
}
