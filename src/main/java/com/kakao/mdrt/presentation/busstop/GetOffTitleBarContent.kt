/*
 * Renders the body of a title bar for choosing the get-off stop: a title or spacer, then a close
 * button that calls onBack. Reading listScrolled.value during composition subscribes this content
 * to that State, so it recomposes when the value flips.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.busstop.SelectBusStopComposables
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import app.resources8.StringIds
import unnamed.RenbezaTheme
import androidx.compose.ui.res.stringResource

/**
 * As a RowScope extension it can use Modifier.weight, so callers must invoke it inside a Row.
 */
@Composable
private fun RowScope.GetOffTitleBarContent(
    onBack: () -> Unit,
    listScrolled: State<Boolean>
) {
    // The title only appears once the list has been scrolled; otherwise a spacer keeps the close button aligned.
    if (listScrolled.value) {
        // Weight 1f makes the title fill the width the close button leaves free.
        Text(
            text = stringResource(StringIds.mdrt_select_bus_stop_get_off_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2,
            modifier = Modifier.weight(1f)
        )
    } else {
        Spacer(modifier = Modifier.weight(1f))
    }

    IconButton(
        onClick = { onBack() }
    ) {
        SelectBusStopComposables.CloseIcon()
    }
}
