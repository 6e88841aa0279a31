package app.ui.style

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * One side's stroke; a zero width draws nothing for that side.
 */
data class Border(val strokeWidth: Dp, val color: Color)

/** Draws [bottom] as a line along the bottom edge, behind the content. */
fun Modifier.border(bottom: Border): Modifier = drawBehind {
    val strokePx = bottom.strokeWidth.toPx()
    if (strokePx > 0f) {
        val y = size.height - strokePx / 2
        drawLine(bottom.color, Offset(0f, y), Offset(size.width, y), strokePx)
    }
}
