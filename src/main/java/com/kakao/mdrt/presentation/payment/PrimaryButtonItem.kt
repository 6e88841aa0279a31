/*
 * Draws the full-width primary button for a regular payment as one lazy-list entry. Its enabled
 * flag is recomputed on every recomposition from the agreed flag, the reservation's free flag and
 * the card list.
 */
package com.kakao.mdrt.presentation.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import app.booking8.RegisteredCard

private class PrimaryButtonItem(
    private val scene: Scene.RegularPayment,
    private val agreed: Boolean,
    private val cards: List<RegisteredCard>,
    private val onClick: () -> Unit,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // Free reservations only need the agreements; paid ones also need a card.
        val enabled = if (scene.reservationVo.isFree) {
            agreed
        } else {
            // Example: when agreed is true but cards is empty, a paid reservation leaves the
            // button disabled while a free one enables it.
            agreed && cards.isNotEmpty()
        }
        RenbezaButtons.PrimaryH52(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            enabled = enabled,
        ) { }
    }
}
