package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue

internal class CurrentLocationCoroutine(
    private val fragment: ReservationEditFragment
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Suspends until currentLocation holds a value.
        val location = fragment.viewModel.currentLocation.awaitValue()
        // The location is tagged CURRENT_LOCATION and passed to the option for the current target.
        fragment.option(fragment.where2).invoke(PoiDetailState.CoordinateSelection(location, source = PoiDetailState.SearchSource.CURRENT_LOCATION))
    }

}
