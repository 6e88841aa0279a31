/*
 * Renders the card-management top bar inside a Row: a back button, a 24 dp gap, and the title
 * text, which is shown only while titleVisible holds true.
 */
package com.kakao.mdrt.presentation.cardmanagement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import app.ui.navigation.NavigationButtons
import unnamed.RenbezaTheme

class TopBarContent(
        private val onBack:         () -> Unit,
        private val titleVisible:   State<Boolean>,
) {
    @Composable
    fun RowScope.Content() {
        // The wrapper lambda is remembered with onBack as its key, so the button gets the same
        // instance across recompositions until onBack changes.
        val onBackClick = remember(onBack) { { onBack() } }
        NavigationButtons.Back(onClick = onBackClick)
        Spacer(modifier = Modifier.width(24.dp))

        // Reading titleVisible.value here subscribes this composable to the state, so toggling the
        // value recomposes the bar and shows or hides the title.
        if (titleVisible.value) {
            Text(
                    text     = stringResource(StringIds.mdrt_transport_card_management_topbar_title),
                    color    = RenbezaTheme.colors.neutral1,
                    style    = RenbezaTheme.typography.title2,
                    modifier = Modifier.weight(1f),
            )
        }
    }
}
