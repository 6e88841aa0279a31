/*
 * Builds the same padded, centred Row as TooltipRowContent, but first makes the captured TextStyle
 * the default for any text inside the content.
 */
package ui.tooltip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

// Extracted lambda from RenbezaTooltip
private class TooltipTextStyleContent(
    private val style: TextStyle,
    private val padding: PaddingValues,
    private val content: @Composable (RowScope.() -> Unit),
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // ProvideTextStyle merges style into the current LocalTextStyle, so fields left
        // unspecified in style keep the surrounding values, and a Text in content that sets its
        // own style can still override them.
        ProvideTextStyle(style) {
            Row(
                modifier = Modifier.padding(padding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}
