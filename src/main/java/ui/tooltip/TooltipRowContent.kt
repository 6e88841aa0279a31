/*
 * Composable function object that places the captured row content in a padded Row, centred on both
 * axes.
 */
package ui.tooltip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Extracted lambda from RenbezaTooltip
private class TooltipRowContent(
    private val padding: PaddingValues,
    private val content: @Composable (RowScope.() -> Unit),
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Padding wraps the Row's content area, so the centring applies within the space left
        // inside the captured PaddingValues.
        Row(
            modifier = Modifier.padding(padding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
