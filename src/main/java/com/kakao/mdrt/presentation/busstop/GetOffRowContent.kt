/*
 * Draws the get-off header content inside a caller's Row. It shows a title or an empty spacer,
 * followed by an icon button that calls the back handler.
 */
package com.kakao.mdrt.presentation.busstop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import unnamed.RenbezaTheme

private class GetOffRowContent(
    private val onBack: () -> Unit,
    private val selected: State<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        // The title appears only while this flag on the selected state is true. Otherwise the
        // spacer takes the same weighted width, so the icon stays at the row's end.
        if (selected.isRegularDestinationListScrolled) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(StringIds.mdrt_select_bus_stop_get_off_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2,
            )
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }
        // Each tap calls onBack once, and GetOffIcon draws the button's icon.
        IconButton(onClick = { onBack() }) {
            GetOffIcon()
        }
    }
}
