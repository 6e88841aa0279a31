package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.ui.home.LocationSource
import livedata.awaitValue

class CurrentLocationLoader(
    private val fragment: PetTaxiSearchFragment
) {
    suspend fun load() {
        val location = fragment.searchViewModel.currentLocation.awaitValue()
        // The location is stored on homeViewModel first, then applied as the Origin, tagged as a
        // current-location change.
        fragment.homeViewModel.currentLocation = location
        (fragment::getTargetAction)(SearchTarget.Origin).invoke(
            LocationSource.GateState(
                location = location,
                changeSource = LocationSource.ChangeSource.CURRENT_LOCATION
            )
        )
    }
}
