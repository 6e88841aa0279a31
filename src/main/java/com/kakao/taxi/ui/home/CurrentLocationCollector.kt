/*
 * Waits for the next current location from the view model, stores it on the biz view model, then
 * hands it as a zoom item to the origin target callback.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue

class CurrentLocationCollector(private val fragment: SearchFragment) {

    suspend operator fun invoke() {
        val updatedLocation = fragment.viewModel.currentLocations.awaitValue()
        fragment.bizViewModel.currentLocation = updatedLocation

        val listener = fragment.createTargetCallback(SearchTarget.Origin)
        listener(
            PlaceItem.ZoomLocationItem(
                data = updatedLocation,
                from = PlaceItem.PlaceSource.CURRENT_LOCATION
            )
        )
    }
}
