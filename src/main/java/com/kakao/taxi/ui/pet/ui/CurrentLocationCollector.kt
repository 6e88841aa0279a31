/*
 * Suspends until the search view model's current location has a value, then hands it over as a
 * current-location zoom item.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.PlaceItem
import livedata.ext.awaitValue

internal class CurrentLocationCollector(private val fragment: PetTaxiSearchFragment) {

    suspend operator fun invoke() {
        val currentLocation = fragment.searchViewModel.currentLocations
            .let { it.awaitValue() }
        // getTargetAction picks the handler from fragment.where, so the item goes to whichever
        // target is being searched.
        fragment.getTargetAction(fragment.where)
            .invoke(
                PlaceItem.ZoomLocationItem(
                    currentLocation,
                    from = PlaceItem.PlaceSource.CURRENT_LOCATION
                )
            )
    }
}
