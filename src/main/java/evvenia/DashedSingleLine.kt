/*
 * Draws dashed marks on a Canvas sized by the caller's modifier: a vertical column of filled dots,
 * or a horizontal row of rectangular dashes. Each repeats until the next mark would pass the
 * canvas edge, and both take their default color from RenbezaTheme.
 */
package evvenia

import androidx.compose.foundation.Canvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import app.compose2.dpToPx
import unnamed.RenbezaTheme

@Composable
fun DashedSingleCircleLine(
    modifier: Modifier = Modifier,
    strokeWidth: Float = dpToPx(3.5.dp),
    color: Color = RenbezaTheme.colors.neutral4,
) {
    Canvas(modifier) {
        val divisor = 2f
        // Circles are centered horizontally; each step moves by the canvas width plus strokeWidth
        var y = size.width / divisor
        // Stops once a dot's bottom edge would reach the height; with width 4 and strokeWidth 6,
        // centers fall at 2, 12 and 22, and height 24 keeps only the first two.
        while (size.width / divisor + y < size.height) {
            // No radius is passed, so drawCircle uses half the canvas's smaller dimension, and on
            // a strip taller than it is wide each dot spans the full width.
            drawCircle(color, center = Offset(size.width / divisor, y))
            y += strokeWidth + size.width
        }
    }
}

@Composable
fun DashedSingleLine(
    modifier: Modifier = Modifier,
    gap: Dp = 6.dp,
    dashWidth: Dp = 6.dp,
    color: Color = RenbezaTheme.colors.neutral4,
) {
    Canvas(modifier) {
        var x = 0f
        // With width 30, dash 6 and gap 6, dashes start at 0, 12 and 24, then x reaches 36 and the
        // loop ends.
        while (x <= size.width) {
            drawRect(
                color = color,
                topLeft = Offset(x, 0f),
                size = Size(dashWidth.toPx(), size.height),
            )
            x += dashWidth.toPx() + gap.toPx()
        }
    }
}

@Composable
private fun DashedSingleLinePreviewView() {
    DashedSingleCircleLine(
        Modifier
            .width(1.dp)
            .height(150.dp),
    )
}
