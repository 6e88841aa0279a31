/*
 * Content for an animated-visibility scope that builds a RenbezaTooltip from values captured when
 * the object is created, together with the caller's row content.
 */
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
) {

    /**
     * This is an extension on AnimatedVisibilityScope, so it can only be called with that scope as
     * the receiver, such as inside an AnimatedVisibility content block. The body does not use the
     * scope itself, and each invocation rebuilds the tooltip from the same captured values.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // color becomes backgroundColor and padding contentPadding. The built tooltip takes no
        // content colour, offsets or radius: those captured values are not passed on.
        RenbezaTooltip(
            image = drawable,
            tooltipAnchorPosition = anchorPosition,
            modifier = modifier,
            backgroundColor = color,
            contentPadding = padding,
            textStyle = style,
            content = content,
        )
    }
}
