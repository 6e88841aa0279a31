/*
 * Toggles a clicked occupant seat between Selected and Available by writing a copy back into the
 * shared snapshot list.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.seat.SeatSlot

/**
 * 座席クリック時に状態をトグル(選択 ↔ 空席)するハンドラー。
 */
internal class SeatToggleHandler(
    private val seats: SnapshotStateList<SeatSlot>,
) : (SeatSlot.SeatOccupant) -> Unit {

    override fun invoke(seat: SeatSlot.SeatOccupant) {
        if (seat.type == SeatSlot.SeatOccupant.SeatType.Selected) {
            // The seat must equal an element of the list, or indexOf gives -1 and the write
            // throws.
            val index = seats.indexOf(seat)
            val updatedSeat = seat.copy(type = SeatSlot.SeatOccupant.SeatType.Available)
            seats[index] = updatedSeat
        } else {
            // Any type other than Selected becomes Selected.
            val index = seats.indexOf(seat)
            val updatedSeat = seat.copy(type = SeatSlot.SeatOccupant.SeatType.Selected)
            seats[index] = updatedSeat
        }
    }
}
