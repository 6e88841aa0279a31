/*
 * Suspends until the view model's current location has a value, then uses it as the origin target
 * or, when the layout starts in the adjust state, as the map centre.
 */
package com.kakao.taxi.ui.home

import app.resources3.ViewIds
import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue

suspend fun SearchFragment.loadInitialLocation() {
    // In the adjust state the location only recentres the map and sets the adjust centre, tagged
    // as coming from the map.
    if (binding.root.startState != ViewIds.adjust) {
        val initialLocation = viewModel.currentLocations.awaitValue()
        // createTargetCallback returns a function, which is called at once with the location
        // tagged as the current location.
        createTargetCallback(SearchTarget.Origin)(PlaceItem.ZoomLocationItem(initialLocation, from = PlaceItem.PlaceSource.CURRENT_LOCATION))
    } else {
        val initialLocation = viewModel.currentLocations.awaitValue()
        mapView.center(initialLocation)
        viewModel.changeAdjustCenter(PlaceItem.ZoomLocationItem(initialLocation, from = PlaceItem.PlaceSource.MAP))
    }
}
