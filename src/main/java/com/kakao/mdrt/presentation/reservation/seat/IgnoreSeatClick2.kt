/*
 * Stateless seat click handler that discards the clicked occupant without effect.
 */
package com.kakao.mdrt.presentation.reservation.seat

import app.seat.SeatSlot

internal object IgnoreSeatClick2 : (SeatSlot.SeatOccupant) -> Unit {
    override fun invoke(it: SeatSlot.SeatOccupant) {
    }
}
