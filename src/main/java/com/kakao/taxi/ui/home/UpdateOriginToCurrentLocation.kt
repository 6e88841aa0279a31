package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
// Sets the current search target to the device's current location.
internal fun SearchFragment.updateTargetToCurrentLocation(): suspend CoroutineScope.() -> Unit = {
    val location = viewModel.currentLocations.awaitValue()
    createTargetCallback(searchTarget()).invoke(
        PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION)
    )
}
