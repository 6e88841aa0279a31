/*
 * Builds a top bar row with a back button and a 24dp gap. The boarding-time title text is added
 * only when isSceneListScrolled reports the list as scrolled. onBack is passed straight to the
 * back button.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import app.ui.navigation.NavigationButtons
import unnamed.RenbezaTheme

internal class BoardingTimeTitleRow(
    private val onBack: () -> Unit,
    private val isScrolled: State<Boolean>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NavigationButtons.Back(
                onClick = onBack,
            )
            // This gap is drawn whether or not a title follows it, so the back button keeps the
            // same position in both cases.
            Spacer(Modifier.width(24.dp))
            when {
                // The State object itself is passed to isSceneListScrolled. When that returns
                // false, the else branch adds nothing and the row holds only the button and the
                // spacer.
                isSceneListScrolled(isScrolled) -> {
                    // weight(1f) from the enclosing Row lets the title take all the width left
                    // after the button and the spacer.
                    Text(
                        text = stringResource(StringIds.mdrt_select_boarding_time_title),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.title2,
                    )
                }

                else -> Unit
            }
        }
    }
}
