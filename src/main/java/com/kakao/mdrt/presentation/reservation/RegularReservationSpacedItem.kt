/*
 * Lazy-list item that shows the regular boarding information for one reservation, followed by an
 * 8dp gap, and passes bus stop clicks back to the caller.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.BusStop
import app.booking8.Reservation2

internal class RegularReservationSpacedItem(
    private val reservation: Reservation2,
    private val onItemSelected: (Long, BusStop) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Bottom padding is zero, so the Spacer alone sets the gap beneath this section.
        RegularBoardingInformationSection(
            reservation = reservation,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = 0.dp,
                ),
            onBusStopClick = onItemSelected,
        )
        // The Spacer is emitted after the section, so the gap sits below it within the same item.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
