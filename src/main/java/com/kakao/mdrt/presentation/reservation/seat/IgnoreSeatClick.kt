/*
 * Seat click handler that receives an occupant and does nothing.
 */
package com.kakao.mdrt.presentation.reservation.seat

import app.seat.SeatSlot

internal object IgnoreSeatClick : (SeatSlot.SeatOccupant) -> Unit {
    override fun invoke(it: SeatSlot.SeatOccupant) {
    }
}
