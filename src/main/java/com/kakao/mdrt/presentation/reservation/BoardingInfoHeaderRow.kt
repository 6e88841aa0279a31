/*
 * Draws a full-width header row with a back button, a 24dp gap and, only while the list reports it
 * is scrolled, the region title from the boarding info. Reading isListScrolled.value during
 * composition makes the row recompose when that state flips, so the title appears and disappears
 * as the list scrolls.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo
import unnamed.RenbezaTheme
import app.ui.navigation.NavigationButtons
import androidx.compose.material.Text

internal class BoardingInfoHeaderRow(
    private val onBack: () -> Unit,
    private val info: EnterBoardingInfo,
    private val isListScrolled: State<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NavigationButtons.Back(onClick = onBack)
            Spacer(modifier = Modifier.width(24.dp))
            // While this is false, the row holds only the button and the spacer, and the title
            // takes no space.
            if (isListScrolled.value) {
                Text(
                    modifier = Modifier.weight(1f)
                        .semantics(properties = RegionTitleSemantics(info)),
                    text = info.regionTitle,
                    style = RenbezaTheme.typography.title2,
                    color = RenbezaTheme.colors.neutral1,
                )
            }
        }
    }
}
