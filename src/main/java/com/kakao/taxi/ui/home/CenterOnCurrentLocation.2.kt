package com.kakao.taxi.ui.home

import livedata.awaitValue

suspend fun SearchFragment.centerOnCurrentLocation() {
    val current = viewModel.currentLocation.awaitValue()

    // Moves the map first, then records the center in the view model with the MAP source.
    mapView.center(current)
    viewModel.changeAdjustCenter(
        item = LocationSource.ZoomLocationItem(current, source = LocationSource.PlaceSource.MAP)
    )
}
