/*
 * Seat click callback that ignores every click and leaves seat state unchanged.
 */
package com.kakao.mdrt.presentation.reservation.seat

import app.seat.SeatSlot

/** 座席クリックを無視するコールバック。 */
internal object NoOpSeatClickHandler : (SeatSlot.SeatOccupant) -> Unit {
    override fun invoke(seat: SeatSlot.SeatOccupant) {
        // 何もしない
    }
}
