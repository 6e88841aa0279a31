package com.kakao.taxi.ui.home

import livedata.ext.awaitValue
suspend fun SearchFragment.centerOnCurrentLocation() {
    val current = viewModel.currentLocation.awaitValue()

    // Moves the map first, then records the center in the view model with the MAP source.
    mapView.center(current)
    viewModel.changeAdjustCenter(
        item = PlaceItem.ZoomLocationItem(current, from = PlaceItem.PlaceSource.MAP)
    )
}
