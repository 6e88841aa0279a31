/*
 * Reduces the shared snapshot seat list to the numbers of occupants typed Selected, in list order.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.seat.SeatSlot

// Passes the numbers of all currently selected seats to the callback.
internal class CollectSelectedSeatNumbers(
    private val seats: SnapshotStateList<SeatSlot>,
    private val onSelected: (List<String>) -> Unit
) : () -> Unit {
    /**
     * The list is filtered when invoked, so toggles made just before are included; with no
     * selection the callback gets an empty list.
     */
    override fun invoke() {
        onSelected(
            seats
                .filterIsInstance<SeatSlot.SeatOccupant>()
                .filter { it.type == SeatSlot.SeatOccupant.SeatType.Selected }
                .map { it.number }
        )
    }
}
