/*
 * Sets the trip origin to the current location: awaits it, passes it to guideManager, then hands
 * it to the Origin result handler with a CURRENT_LOCATION source.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
internal class CurrentLocationOriginCoroutine(private val fragment: ReservationEditFragment) {

    suspend operator fun invoke() {
        val currentLocation = fragment.placeViewModel.currentLocations.awaitValue()
        fragment.guideManager.setCurrentLocation(currentLocation)
        fragment.getResultHandler(SearchTarget.Origin)(PlaceItem.ZoomLocationItem(currentLocation, from = PlaceItem.PlaceSource.CURRENT_LOCATION))
    }
}
