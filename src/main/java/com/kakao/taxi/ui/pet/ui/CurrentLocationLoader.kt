/*
 * Suspends until the search view model publishes a current location. It then stores that location
 * on the home view model. Finally it passes the location to the fragment's origin action, wrapped
 * as a zoom item marked as coming from the current location.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.ui.home.PlaceItem
import livedata.ext.awaitValue
class CurrentLocationLoader(
    private val fragment: PetTaxiSearchFragment
) {
    suspend fun load() {
        val location = fragment.searchViewModel.currentLocations.awaitValue()
        fragment.homeViewModel.currentLocation = location
        (fragment::getTargetAction)(SearchTarget.Origin).invoke(
            PlaceItem.ZoomLocationItem(
                data = location,
                from = PlaceItem.PlaceSource.CURRENT_LOCATION
            )
        )
    }
}
