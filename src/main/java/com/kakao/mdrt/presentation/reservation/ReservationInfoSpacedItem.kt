/*
 * Renders the boarding information section for a reservation as a lazy list item, padded 20 dp on
 * the top and sides, followed by an 8 dp gap.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.BusStop
import app.booking8.Reservation2

internal class ReservationInfoSpacedItem(
    private val reservation: Reservation2,
    private val onChange: (Long, BusStop) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Bus stop clicks reach the caller unchanged as a Long and BusStop pair.
        BoardingInformationSection(
            reservation = reservation,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
            onBusStopClick = onChange,
        )
        // Separates this item from whatever the list shows next.
        Spacer(Modifier.height(8.dp))
    }
}
