/*
 * Renders a full-width outlined button as a lazy list item, with a 20dp spacer above and below it
 * and a 20dp horizontal inset.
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

@JvmInline
internal value class OutlinedButtonItem(private val onClick: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(20.dp))
        // remember keyed on onClick keeps the same ClickForwarder across recompositions, and
        // builds a new one only when a different callback is passed.
        RenbezaButtons.OutlinedH52(
            onClick = remember(onClick) { ClickForwarder(onClick) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            content = ReservationInfoComposables.lambda_6,
        )
        // The closing spacer matches the opening one, so the button sits centered in 40dp of
        // vertical space.
        Spacer(Modifier.height(20.dp))
    }
}
