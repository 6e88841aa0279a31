/*
 * Renders a full-width outlined button as a lazy list item, framed by 20 dp spacers above and
 * below, with fixed content and a caller-supplied click handler.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import reservation.ui.ReservationInfoComposables

internal class ReservationButtonItem(private val onClick: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(20.dp))
        // The click wrapper is remembered keyed on onClick, so a new one is created only when the
        // handler instance changes, keeping the button's callback stable across recompositions.
        RenbezaButtons.OutlinedH52(
            onClick = remember(onClick) { ReservationButtonClickAction(onClick) },
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            content = ReservationInfoComposables.lambda_4,
        )
        Spacer(Modifier.height(20.dp))
    }
}
