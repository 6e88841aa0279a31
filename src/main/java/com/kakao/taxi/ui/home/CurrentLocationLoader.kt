/*
 * Suspends until the place view model yields current locations, stores that location on the home
 * view model, then passes it as a zoom item to the origin result handler.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
internal class CurrentLocationLoader(
    private val fragment: ReservationEditFragment
) {

    suspend fun load() {
        val location: Location = fragment.placeViewModel.currentLocations.awaitValue()
        // Stored before the origin handler is invoked.
        fragment.homeViewModel.currentLocation = location
        fragment.getResultHandler(SearchTarget.Origin)(
            PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION)
        )
    }
}
