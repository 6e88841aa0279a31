/*
 * Renders the regular reservation list for one Reservation2 as a lazy list item, preceded by an
 * 8dp spacer and drawn at full width.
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
import app.booking8.Reservation2

@JvmInline
internal value class ReservationSummaryItem(private val reservation: Reservation2) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(8.dp))
        // The 20dp horizontal inset is the same one FeeInfoItem and OutlinedButtonItem use, so
        // this list lines up with those items.
        RegularReservationList(
            reservation = reservation,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
        )
    }
}
