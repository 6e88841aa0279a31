package ui.tooltip

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ContextualFlowRowOverflowScopeImpl
import unnamed.RenbezaTheme

@Composable
fun RenbezaTooltip(
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    tint: Color = RenbezaTheme.colors.primary1,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    contentColor: Color = RenbezaTheme.colors.white1,
    minWidth: Dp = Dp.Unspecified,
    maxWidth: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    shadowElevation: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit,
) {
    // Picks the background drawable for the anchor position and always tints it.
    RenbezaTooltip(
        drawable = RenbezaTooltipDefaults.rememberDrawable(tooltipAnchorPosition),
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        tint = tint,
        contentPadding = contentPadding,
        contentColor = contentColor,
        minWidth = minWidth,
        maxWidth = maxWidth,
        textStyle = textStyle,
        shadowElevation = shadowElevation,
        content = content
    )
}

@Composable
fun RenbezaTooltip(
    drawable: Drawable?,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    contentColor: Color = RenbezaTheme.colors.neutral1,
    minWidth: Dp = Dp.Unspecified,
    maxWidth: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    shadowElevation: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit,
) {
    val paddings = RenbezaTooltipDefaults.padding(tooltipAnchorPosition)

    // The order matters: shadow and background cover the full bounds including the anchor padding,
    // and the width limits apply only inside that padding.
    val modifier = modifier
        .tooltipShadow(shadowElevation, tooltipAnchorPosition)
        // Background drawable sized to the tooltip, tinted when a tint is given
        .drawBehind {
            // With a null drawable no background is drawn, but the padding and content are still
            // laid out.
            drawable?.apply {
                // Bounds are reset on every draw so the drawable always fills the current size,
                // with fractional pixels truncated.
                setBounds(0, 0, size.width.toInt(), size.height.toInt())
                // The tint is set on the drawable object itself, so with a null tint it keeps
                // whatever tint it already had.
                tint?.let { setTint(it.toArgb()) }
                draw(drawContext.canvas.nativeCanvas)
            }
        }
        .padding(paddings)
        .widthIn(min = minWidth, max = maxWidth)

    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = RenbezaTheme.colors.transparent,
        contentColor = contentColor.copy(alpha = 1f)
    ) {
        // The surface gets the opaque color; the content color's alpha is applied as content alpha
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            TooltipTextStyleContent(
                textStyle = textStyle,
                contentPaddings = contentPadding,
                content = content
            )
        }
    }

}
