package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue

/**
 * Only the origin goes through the large-POI check. Other targets take the current location as a
 * zoom item directly.
 */
internal suspend fun currentLocationCoroutine(fragment: EditFragment) {
    if (fragment.where != SearchTarget.Origin) {
        val location = fragment.routeState.currentLocation.awaitValue()
        fragment.targetSelector(fragment.where).invoke(
            PlaceItem.ZoomLocationItem(
                data = location,
                from = PlaceItem.PlaceSource.CURRENT_LOCATION,
            ),
        )
        return
    }

    // For the origin, the current location is first checked against large POIs.
    val location = fragment.routeState.currentLocation.awaitValue()
    // This call does not select the origin here.
    fragment.routeState.checkCurrentLargePoi(
        newPlace = PlaceItem.ZoomLocationItem(
            data = location,
            from = PlaceItem.PlaceSource.CURRENT_LOCATION,
        ),
    )
}
