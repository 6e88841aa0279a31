/*
 * Fills the seat selection top bar with a themed title and a trailing icon button whose content is
 * the shared backIcon composable.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import presentation.reservation.seat.SelectSeatComposables
import unnamed.RenbezaTheme

/**
 * Top bar row content with the screen title first, then an icon button that runs onIconClick;
 * called from the bar's row as SelectSeatTopBarContent(onIconClick)(this).
 */
internal class SelectSeatTopBarContent(
    private val onIconClick: () -> Unit
) {
    @Composable
    operator fun invoke(it: RowScope) {
        // with(it) puts RowScope in scope so that weight can be applied to the title's modifier.
        with(it) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                text = stringResource(StringIds.mdrt_select_seat_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2
            )
            // Clicks go straight to onIconClick with no extra handling in between.
            IconButton(
                onClick = onIconClick,
                content = SelectSeatComposables.backIcon
            )
        }
    }
}
