/*
 * Lazy-list item that draws the seat section for a regular seat selection, padded 20dp on both
 * sides, followed by a 30dp spacer.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.seat.SeatSlot

internal class RegularSeatGridContent(
    private val state: SeatSelection.SelectRegularSeat,
    private val seats: List<SeatSlot>,
    private val onSeatClick: (SeatSlot.SeatOccupant) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The seat count comes from the reservation's numberOfPassengers and seatRow from the
        // state, while seats and the click handler come from the constructor rather than the
        // state.
        SeatSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            seats = seats,
            count = state.reservationVo.numberOfPassengers,
            seatRow = state.seatRow,
            onSeatClick = onSeatClick
        )
        Spacer(Modifier.height(30.dp))
    }
}
