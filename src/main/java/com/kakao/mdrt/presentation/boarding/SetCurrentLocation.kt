/*
 * Reducer that stores the given location as the current location in a copy of the map state; the
 * camera and all other fields stay as they were.
 */
package com.kakao.mdrt.presentation.boarding

import com.kakao.t.library.core.model.Location

class SetCurrentLocation(private val location: Location) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        return state.copy(currentLocation = location)
    }
}
