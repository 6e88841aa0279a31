/*
 * Draws one entry of a lazy bus-stop list, chosen by index. The entry is the stop's row, made
 * clickable across its full width and padded, followed by a 1dp divider. A tap on the whole row
 * goes to onClick, while the row itself gets onStopClick, so the same stop can reach two separate
 * handlers.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.BusStop
import unnamed.RenbezaTheme

class BusStopItemContent(
    private val busStops: List<BusStop>,
    private val onClick: (BusStop) -> Unit,
    private val selectedStop: BusStop?,
    private val onStopClick: (BusStop) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside busStops throws IndexOutOfBoundsException, so the list's item count
        // must equal busStops.size.
        val busStop = busStops[index]
        // The click lambda below is remembered with onClick and busStop as keys, so a new
        // StopClickAction is built only when one of them changes.
        BusStopRow(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(onClick, busStop) { StopClickAction(onClick, busStop) })
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 20.dp,
                    bottom = 10.dp
                ),
            busStop = busStop,
            selectedBusStop = selectedStop,
            onClick = onStopClick
        )
        // A divider is drawn after every entry, including the last one.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6
        )
    }
}
