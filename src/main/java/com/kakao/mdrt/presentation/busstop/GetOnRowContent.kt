/*
 * Draws the get-on header as a full-width row nested inside the caller's RowScope. A weighted
 * title or spacer sits on the left, followed by an icon button that runs the click handler.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import unnamed.RenbezaTheme

private class GetOnRowContent(
    private val onClick: () -> Unit,
    private val selected: State<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        // The inner Row fills the width, is indented 16 dp at the start and centres its children
        // vertically. The weight modifiers below apply inside this Row, not the outer scope.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title appears only while this flag on the selected state is true. Both branches
            // take weight 1f, so the icon button keeps its position when the flag changes.
            if (selected.isRegularDepartureListScrolled) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(StringIds.mdrt_select_bus_stop_get_on_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title2,
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }
            // Each tap calls onClick once, and GetOnIcon draws the button's icon.
            IconButton(onClick = { onClick() }) {
                GetOnIcon()
            }
        }
    }
}
