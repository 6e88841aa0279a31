package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.seat.SeatSlot
import unnamed.RenbezaTheme

/*
 * Sections of the seat list (the items SeatGridItem, RegularSeatGridContent and the remaining-seat
 * headers lay out), drawn with SelectSeatScreen's seat cells.
 */

/**
 * The seat map, [seatRow] seats a row. A selected seat can always be released; an available one
 * is taken only while fewer than [count] seats are selected.
 */
@Composable
internal fun SeatSection(
    modifier: Modifier = Modifier,
    seats: List<SeatSlot>,
    count: Int,
    seatRow: Int,
    onSeatClick: (SeatSlot.SeatOccupant) -> Unit,
) {
    val selected = seats.count { it is SeatSlot.SeatOccupant && it.type == SeatSlot.SeatOccupant.SeatType.Selected }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        seats.chunked(seatRow.coerceAtLeast(1)).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { slot ->
                    SeatCell(
                        slot = slot,
                        modifier = Modifier.weight(1f),
                        onClick = { seat ->
                            if (seat.type == SeatSlot.SeatOccupant.SeatType.Selected || selected < count) onSeatClick(seat)
                        }
                    )
                }
            }
        }
    }
}

/** The seats left against all seats of the bus, "left/all". */
@Composable
internal fun SeatInfoSection(
    modifier: Modifier = Modifier,
    remainSeatCount: Int,
    allSeatCount: Int,
) {
    Text(
        modifier = modifier,
        text = "$remainSeatCount/$allSeatCount",
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1,
    )
}
