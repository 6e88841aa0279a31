/*
 * Lazy-list item that shows the remaining and total seat counts held in a regular seat selection
 * state.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

internal class RemainingSeatsCountContent(
    private val state: SeatSelection.SelectRegularSeat
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Both counts must be non-null; if either is missing, the item emits no content at all.
        if (state.remainSeatsCount != null && state.allSeatsCount != null) {
            SeatInfoSection(
                modifier = Modifier.padding(top = 20.dp, bottom = 12.dp),
                remainSeatCount = state.remainSeatsCount,
                allSeatCount = state.allSeatsCount
            )
        }
    }
}
