package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.LiveDataAwaiter

/**
 * Resolves the navigator's current location and hands it to the origin listener.
 */
class CurrentLocationCollector(private val fragment: SearchFragment) {

    suspend operator fun invoke() {
        // Suspends until the current-location LiveData yields a value.
        val updatedLocation = LiveDataAwaiter.awaitValue(fragment.navigator.getCurrentLocation())
        fragment.viewModel.currentLocation = updatedLocation

        val listener = fragment.createTargetListener(SearchTarget.Origin)
        listener(
            PlaceItem.ZoomLocationItem(
                data = updatedLocation,
                from = PlaceItem.PlaceSource.CURRENT_LOCATION
            )
        )
    }
}
