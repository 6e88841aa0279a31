package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchTarget
import app.favorite2.PlaceType
import livedata.ext.awaitValue
/**
 * Suspends until the next favorite-place update. It then picks the home or office entry that
 * matches the configured type. That entry goes to the fragment's favorite selection, together with
 * the destination action and the type as the preset.
 */
class FavoritePlaceLoader(
    private val fragment: PetTaxiSearchFragment,
    private val type: PlaceType
) {
    suspend fun load() {
        val info = fragment.searchViewModel.favoritePlaceUpdated.awaitValue()
        // Only HOME and OFFICE map to a stored place; any other type passes null as the item while
        // still passing the type as the preset.
        val place = when (type) {
            PlaceType.HOME -> info.home
            PlaceType.OFFICE -> info.office
            else -> null
        }
        fragment.selectFavorite(
            item = place,
            action = (fragment::getTargetAction)(SearchTarget.Destination),
            preset = type
        )
    }
}
