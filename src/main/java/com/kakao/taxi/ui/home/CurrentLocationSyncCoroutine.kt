/*
 * Waits for the next current location, stores it on the biz view model, and passes it to the
 * origin callback as a current-location zoom item.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
class CurrentLocationSyncCoroutine(private val fragment: SearchFragment) {
    suspend fun execute() {
        val location = fragment.viewModel.currentLocations.awaitValue()
        fragment.bizViewModel.currentLocation = location
        fragment.createTargetCallback(SearchTarget.Origin).invoke(
            PlaceItem.ZoomLocationItem(
                location,
                from = PlaceItem.PlaceSource.CURRENT_LOCATION
            )
        )
    }
}
