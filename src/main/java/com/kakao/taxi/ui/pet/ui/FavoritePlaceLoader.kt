package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchTarget
import favorite.PresetType
import livedata.ext.awaitValue
class FavoritePlaceLoader(
    private val fragment: PetTaxiSearchFragment,
    private val type: PresetType
) {
    suspend fun load() {
        val info = fragment.searchViewModel.favoritePlaceUpdated.awaitValue()
        // Only HOME and OFFICE map to a stored place; any other preset passes a null place, still
        // aimed at the Destination target.
        val place = when (type) {
            PresetType.HOME -> info.home
            PresetType.OFFICE -> info.office
            else -> null
        }
        fragment.handlePlaceSelection(
            place = place,
            targetAction = (fragment::getTargetAction)(SearchTarget.Destination),
            presetType = type
        )
    }
}
