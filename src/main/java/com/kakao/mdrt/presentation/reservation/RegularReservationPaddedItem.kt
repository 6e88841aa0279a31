/*
 * Lazy-list item that renders TitleSection for one reservation at full width, with 20dp padding on
 * every side, and forwards the toggle callback.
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

/**
 * realTime and title may be null; both go to TitleSection unchanged, with title passed as message.
 */
internal class RegularReservationPaddedItem(
    private val reservation: Reservation2,
    private val realTime: RealTime?,
    private val title: String?,
    private val onToggle: (Boolean) -> Unit,
) {
    /**
     * As an extension on LazyItemScope, this can only be invoked inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // onToggle is passed positionally after modifier.
        TitleSection(
            reservation = reservation,
            realTime = realTime,
            message = title,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(20.dp),
            onToggle,
        )
    }
}
