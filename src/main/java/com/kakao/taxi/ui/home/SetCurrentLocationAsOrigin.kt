/*
 * Waits for the view model's current location, then passes it to the origin target callback,
 * tagged with CURRENT_LOCATION as its source.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
suspend fun SearchFragment.setCurrentLocationAsOrigin() {
    val current = viewModel.currentLocations.awaitValue()

    createTargetCallback(SearchTarget.Origin)(
        PlaceItem.ZoomLocationItem(
        data = current,
        from = PlaceItem.PlaceSource.CURRENT_LOCATION
    ))
}
