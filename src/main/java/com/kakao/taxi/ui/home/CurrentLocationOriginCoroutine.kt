package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
internal class CurrentLocationOriginCoroutine(private val fragment: ReservationEditFragment) {

    suspend operator fun invoke() {
        val currentLocation = fragment.viewModel.currentLocation.awaitValue()
        // The guide gets the location before the origin handler runs, so both use the same value.
        fragment.guideManager.setCurrentLocation(currentLocation)
        fragment.getActionHandler(SearchTarget.Origin)(PlaceItem.ZoomLocationItem(currentLocation, source = PlaceItem.PlaceSource.CURRENT_LOCATION))
    }
}
