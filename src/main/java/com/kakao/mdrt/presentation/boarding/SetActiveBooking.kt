/*
 * Reducer that copies the map state with the given booking as the active one, leaving every other
 * field as it was.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.BookingInfo

class SetActiveBooking(private val booking: BookingInfo) : (BoardingMapState) -> BoardingMapState {
    override fun invoke(state: BoardingMapState): BoardingMapState {
        return state.copy(activeBooking = booking)
    }
}
