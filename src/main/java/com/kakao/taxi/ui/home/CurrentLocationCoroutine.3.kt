package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue

class CurrentLocationCoroutine(private val fragment: SearchFragment) {
    suspend fun execute() {
        // Waits for the current location, then sets it as origin. bizViewModel is left unchanged.
        val location = fragment.viewModel.currentLocation.awaitValue()
        fragment.createTargetCallback(SearchTarget.Origin).invoke(
            PlaceItem.ZoomLocationItem(
                location,
                data = PlaceItem.PlaceSource.CURRENT_LOCATION
            )
        )
    }
}
