/*
 * Builds a suspend block that suspends until the view model's current location has a value, then
 * sets it as the origin.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
internal fun SearchFragment.setOriginToCurrentLocation(): suspend CoroutineScope.() -> Unit = {
    val location = viewModel.currentLocations.awaitValue()
    createTargetCallback(SearchTarget.Origin).invoke(
        PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION)
    )
}
