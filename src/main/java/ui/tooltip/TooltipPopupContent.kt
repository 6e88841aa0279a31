package ui.tooltip

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

// Extracted lambda from RenbezaTooltipAnimatedPopup
private class TooltipPopupContent(
    private val drawable: Drawable,
    private val anchorPosition: TooltipAnchorPosition,
    private val modifier: Modifier,
    private val color: Color,
    private val padding: PaddingValues,
    private val contentColor: Long,
    private val offsetX: Float,
    private val offsetY: Float,
    private val style: TextStyle,
    private val radius: Float,
    private val content: @Composable (RowScope.() -> Unit),
) : @Composable (AnimatedVisibilityScope.() -> Unit) {

    /**
     * The AnimatedVisibilityScope receiver is never read, so the tooltip draws the same at every
     * stage of the enter and exit animation.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // color becomes background, padding becomes contentPadding, and offsetX/offsetY become
        // xOffset/yOffset. contentColor is passed on as a raw Long.
        RenbezaTooltip(
            drawable = drawable,
            anchorPosition = anchorPosition,
            modifier = modifier,
            background = color,
            contentPadding = padding,
            contentColor = contentColor,
            xOffset = offsetX,
            yOffset = offsetY,
            textStyle = style,
            radius = radius,
            content = content,
        )
    }
}
