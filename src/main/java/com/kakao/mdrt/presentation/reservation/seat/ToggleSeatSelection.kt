/*
 * Flips a clicked seat between Selected and Available by replacing its entry in the shared
 * snapshot list.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.seat.SeatSlot

internal class ToggleSeatSelection(
    private val seats: SnapshotStateList<SeatSlot>
) : (SeatSlot.SeatOccupant) -> Unit {
    override fun invoke(it: SeatSlot.SeatOccupant) {
        // Every other type becomes Selected; indexOf matches by equality, so an occupant not in
        // the list yields -1 and the write throws.
        if (it.type == SeatSlot.SeatOccupant.SeatType.Selected) {
            seats[seats.indexOf(it)] =
                it.copy(type = SeatSlot.SeatOccupant.SeatType.Available)
        } else {
            seats[seats.indexOf(it)] =
                it.copy(type = SeatSlot.SeatOccupant.SeatType.Selected)
        }
    }
}
