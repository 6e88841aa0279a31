/*
 * Builds the departure header row, with a close button at its end. The title text appears only
 * once isScrolled is true. Otherwise a weighted spacer takes the title's place, so the button
 * keeps the same position in both states.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.busstop.SelectBusStopComposables
import app.resources8.StringIds
import unnamed.RenbezaTheme

internal class DepartureHeaderContent(
    private val onClick: () -> Unit,
    private val isScrolled: State<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading isScrolled.value during composition ties this row to that State, so the
            // header recomposes when the scroll flag changes.
            if (isScrolled.value) {
                Text(
                    text = stringResource(StringIds.mdrt_select_bus_stop_get_on_title),
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title2
                )
            } else {
                // The spacer has the same weight(1f) as the title, so the IconButton stays
                // right-aligned when the title is hidden.
                Spacer(Modifier.weight(1f))
            }
            // Remembering with onClick as the key keeps one InvokeActionLambda across
            // recompositions until onClick changes.
            IconButton(
                onClick = remember(onClick) { InvokeActionLambda(onClick) },
                content = SelectBusStopComposables.CloseIcon
            )
        }
    }
}
