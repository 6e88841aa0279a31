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
 * Lazy list item drawing the title section with 20dp padding on every side.
 */
private class RegularReservationPaddedItem(
    private val reservation: Reservation2,
    private val realTime: RealTime,
    private val title: String,
    private val onToggle: ((Boolean) -> Unit)?,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // onToggle is passed positionally after modifier, and a null value goes through as null.
        titleSection(
            reservation = reservation,
            realTime = realTime,
            title = title,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(20.dp),
            onToggle,
        )
    }
}
