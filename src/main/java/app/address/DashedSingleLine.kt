/*
 * Draws a vertical column of filled dots, each as wide as the canvas, with strokeWidth pixels of
 * gap between neighbouring dots.
 */
package app.address

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose2.dpToPx
import unnamed.RenbezaTheme

@Composable
public fun DashedSingleLine(
    modifier: Modifier = Modifier,
    strokeWidth: Float = dpToPx(3.5.dp),
    color: Color = RenbezaTheme.colors.neutral4,
) {
    Canvas(modifier = modifier) {
        // Dots along the vertical center line, spaced by strokeWidth
        var y: Float = (size.width / 2f)
        // Stops before a dot would reach the bottom edge; e.g. width 4, height 20, strokeWidth 3
        // draws dots centered at 2, 9 and 16, then y 23 ends the loop.
        while (((size.width / 2f) + y) < size.height) {
            // No radius is passed, so Compose uses half the canvas's smaller side.
            drawCircle(color = color, center = Offset(size.width / 2f, y))
            y = y + (strokeWidth + size.width)
        }
    }
}

@Composable
private fun dashedSinglePreview() {
    DashedSingleLine(modifier = Modifier.width(1.dp).height(150.dp))
}
