/*
 * Provides the content for a title bar row: a back button, a fixed 24dp gap, and a title that
 * appears only when the scroll check passes.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.navigation.NavigationButtons
import app.resources8.StringIds
import unnamed.RenbezaTheme

private class BoardingTitleRowContent(
    private val onBackClick: () -> Unit,
    private val isScrolled: State<Boolean>,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NavigationButtons.Back(onClick = onBackClick)
            Spacer(modifier = Modifier.width(24.dp))
            // The title shows only when isListScrolled returns true for this state. Otherwise the
            // row holds just the button and the spacer.
            if (isListScrolled(isScrolled)) {
                // weight(1f) comes from the inner Row's scope, not from the unused scope
                // parameter. It lets the title take all the width left after the button and the
                // gap.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(StringIds.mdrt_select_boarding_time_title),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.title2
                )
            }
        }
    }
}
