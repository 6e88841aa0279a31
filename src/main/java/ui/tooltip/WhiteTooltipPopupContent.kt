@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.tooltip

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

// Extracted lambda from RenbezaWhiteTooltipAnimatedPopup
private class WhiteTooltipPopupContent(
    private val anchorPosition: TooltipAnchorPosition,
    private val modifier: Modifier,
    private val padding: PaddingValues,
    private val offsetX: Float,
    private val offsetY: Float,
    private val style: TextStyle,
    private val radius: Float,
    private val content: @Composable (RowScope.() -> Unit),
) {

    /**
     * scope is unused, so the animation changes only how the tooltip appears, not what it draws.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Unlike TooltipPopupContent, this passes no drawable, background or content colour. The
        // built white tooltip takes no offsets or radius: those captured values are not passed on.
        RenbezaWhiteTooltip(
            tooltipAnchorPosition = anchorPosition,
            modifier = modifier,
            contentPadding = padding,
            textStyle = style,
            content = content,
        )
    }
}
