/*
 * Draws a full-width block filled with the theme background color, used as a spacer strip between
 * sections.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Composable
fun AfterDispatchBgSection(
    modifier: Modifier = Modifier,
    height: Dp = 12.dp,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = height)
            .background(RenbezaTheme.colors.bg),
    )
}
