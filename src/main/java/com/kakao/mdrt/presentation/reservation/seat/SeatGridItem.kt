/*
 * Lazy-list item that draws the seat grid from the given seat list and selection state, followed
 * by a 30dp gap. Seat clicks go straight to the callback passed in, so the caller decides whether
 * a click toggles a seat or does nothing.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.seat.SeatSlot

/**
 * 座席一覧セクションのUIを描画するアイテム。
 */
internal class SeatGridItem(
    private val selectSeat: SeatSelection.SelectSeat,
    private val seats: List<SeatSlot>,
    private val onSeatClick: (SeatSlot.SeatOccupant) -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Passes the reservation's passenger count as count and the selection's seatRow unchanged.
        SeatSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                ),
            seats = seats,
            count = selectSeat.reservationVo.numberOfPassengers,
            seatRow = selectSeat.seatRow,
            onSeatClick = onSeatClick,
        )

        Spacer(
            modifier = Modifier.height(
                30.dp,
            ),
        )
    }
}
