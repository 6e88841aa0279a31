/*
 * Renders the boarding notice section as a lazy list item, padded 20 dp on both sides, and
 * forwards clicks to the supplied handler.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.Reservation2

internal class ReservationInfoFreeItem(
    private val reservation: Reservation2,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The guide description is shown only when the reservation is free.
        BoardingNoticeSection(
            showGuideDesc = reservation.isFree,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            onClick = onClick,
        )
    }
}
