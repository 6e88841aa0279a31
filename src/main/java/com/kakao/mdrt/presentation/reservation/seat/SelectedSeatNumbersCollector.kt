/*
 * Passes the numbers of every occupant seat marked Selected in the given snapshot list to the
 * callback.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.seat.SeatSlot

/**
 * 座席選択完了時に選択された座席番号をコールバックへ渡す。
 */
internal class SelectedSeatNumbersCollector(
    private val seats: SnapshotStateList<SeatSlot>,
    private val onSelected: (List<String>) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Other slot kinds are skipped, and with no seat selected the callback still receives an
        // empty list.
        val selectedSeats = seats
            .filterIsInstance<SeatSlot.SeatOccupant>()
            .filter { it.type == SeatSlot.SeatOccupant.SeatType.Selected }

        onSelected(selectedSeats.map { it.number })
    }
}
