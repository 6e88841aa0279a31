/*
 * Stores the eight settings of a black tooltip popup and, when invoked as the body of an
 * AnimatedVisibility, passes them unchanged to RenbezaBlackTooltip. Because invoke is an extension
 * on AnimatedVisibilityScope, it can only be called where that scope is the receiver, such as
 * inside the AnimatedVisibility content lambda.
 */
package ui.tooltip

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

/**
 * Every field is private and read-only, so an instance always renders the same anchor, sizes,
 * style and content, and a different tooltip needs a new instance.
 */
private class BlackTooltipPopupContent(
    private val anchor: RenbezaTooltipDefaults.TooltipAnchorPosition,
    private val modifier: Modifier,
    private val padding: PaddingValues,
    private val arrowWidth: Dp,
    private val arrowHeight: Dp,
    private val textStyle: TextStyle,
    private val cornerRadius: Dp,
    private val content: @Composable RowScope.() -> Unit,
) {

    // Content of the AnimatedVisibility that shows the popup.
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Arguments go by position, so their order must match RenbezaBlackTooltip's parameters.
        RenbezaBlackTooltip(
            anchor,
            modifier,
            padding,
            arrowWidth,
            arrowHeight,
            textStyle,
            cornerRadius,
            content,
        )
    }
}
