/*
 * Top bar row content made of a back button, an optional status title and a more button. The
 * spacing keeps the more button at the row's end. The title appears only when a Boolean state is
 * true and the reservation has a status.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import reservation.ui.ReservationInfoComposables
import unnamed.RenbezaTheme

@Composable
private fun RowScope.RowContent2(
    onBackClick: () -> Unit,
    reservationInfo: ReservationState2.ReservationInfo,
    onMoreClick: () -> Unit,
    scrollState: State<Boolean>,
) {
    Spacer(Modifier.width(16.dp))
    IconButton(
        onClick = onBackClick,
        content = ReservationInfoComposables.lambda_1,
    )

    // The status title is only shown once the flag is set and a status exists
    if (scrollState.value) {
        val reservation = reservationInfo.reservation

        // The safe call also covers a null reservation; inside this branch both are non-null, so
        // status is read directly below.
        if (reservation?.status != null) {
            Spacer(Modifier.width(24.dp))

            Text(
                modifier = Modifier.weight(1f),
                text = reservation.status.toText(),
                style = RenbezaTheme.typography.title2,
                color = RenbezaTheme.colors.neutral1
            )
        } else {
            // Each branch that omits the title still adds a weight 1f Spacer, which keeps the more
            // button pushed to the end.
            Spacer(Modifier.weight(1f))
        }
    } else {
        Spacer(Modifier.weight(1f))
    }

    IconButton(
        onClick = onMoreClick,
        content = ReservationInfoComposables.lambda_2
    )
}
