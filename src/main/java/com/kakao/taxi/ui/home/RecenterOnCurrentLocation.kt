/*
 * Suspends until a current location is available, centers the map there, and records it as a
 * map-sourced zoom center.
 */
package com.kakao.taxi.ui.home

import livedata.ext.awaitValue
internal suspend fun EditFragment.recenterOnCurrentLocation() {
        val location = routeState.currentLocations.awaitValue()
        map.center(location)
        routeState.changeAdjustCenter(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.MAP))
    }
