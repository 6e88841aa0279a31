/*
 * Renders the title section for a reservation as a lazy list item with 20 dp padding on every
 * side, passing along real-time data and a title message, either of which may be null.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.RealTime
import app.booking8.Reservation2

internal class ReservationInfoTextItem(
    private val reservation: Reservation2,
    private val realTime: RealTime?,
    private val title: String?,
    private val onChanged: (Boolean) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Toggle events reach the caller's Boolean callback unchanged.
        TitleSection(
            reservation = reservation,
            realTime = realTime,
            message = title,
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            onToggle = onChanged,
        )
    }
}
