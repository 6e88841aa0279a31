/*
 * Adds an optional shadow behind tooltip content: with a positive elevation it draws a transparent
 * rectangle, inset by the anchor position's padding, that carries a framework shadow layer, so
 * only the shadow is visible.
 */
package ui.tooltip

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import unnamed.lightColors
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

fun Modifier.tooltipShadow(
    elevation: Dp = 0.dp,
    anchorPosition: TooltipAnchorPosition,
) = if (elevation > 0.dp) {
    drawBehind {
        val padding = RenbezaTooltipDefaults.padding(anchorPosition)
        val color = lightColors.transparent.toArgb()
        val shadowColor = lightColors.neutral5.toArgb()

        // Padding is always resolved left-to-right for the shadow rectangle
        this.drawContext.canvas.drawRect(
            padding.calculateLeftPadding(LayoutDirection.Ltr).toPx(),
            padding.calculateTopPadding().toPx(),
            size.width - padding.calculateRightPadding(LayoutDirection.Ltr).toPx(),
            size.height - padding.calculateBottomPadding().toPx(),
            Paint().also {
                val frameworkPaint = it.asFrameworkPaint()
                frameworkPaint.color = color
                // The blur radius equals the elevation in pixels with zero x and y offsets, so the
                // shadow spreads evenly around the inset rectangle.
                frameworkPaint.setShadowLayer(elevation.toPx(), 0.dp.toPx(), 0.dp.toPx(), shadowColor)
            },
        )
    }
} else {
    // Zero or negative elevation, the default included, leaves the modifier unchanged and draws
    // nothing.
    this
}
