package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

/**
 * Holds the user's current location for the pickup guide of the reservation edit screen; the
 * origin picked from the current location is guided against it.
 */
internal class PickupGuideManager {

    var currentLocation: Location? = null
        private set

    fun setCurrentLocation(location: Location) {
        currentLocation = location
    }
}
