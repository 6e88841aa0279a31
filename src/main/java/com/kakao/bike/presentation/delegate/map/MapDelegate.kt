package com.kakao.bike.presentation.delegate.map

import com.kakao.bike.model.api.Coord

/**
 * Map part shared by the older bike screens: keeps the user's current position for the map to show.
 */
class MapDelegate {

    var currentLocation: Coord? = null
        private set

    fun setCurrentLocation(coord: Coord) {
        currentLocation = coord
    }
}
