/*
 * Draws one horizontal dashed line across the full width of whatever size the modifier gives the
 * canvas, using the theme's neutral4 color by default, with a small preview.
 */
package app.composable

import unnamed.RenbezaTheme

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun DashedSingleLine(
    modifier: Modifier = Modifier,
    color: Color = RenbezaTheme.colors.neutral4
) {
    // Dashes and gaps alternate at 10 px each, and phase 0 starts the pattern on a dash.
    val intervals = floatArrayOf(10f, 10f)
    val pathEffect = PathEffect.dashPathEffect(intervals, 0f)
    Canvas(modifier = modifier) {
        // y stays 0, so the line runs along the canvas's top edge, not its vertical center.
        val yPos = 0f
        drawLine(
            color = color,
            start = Offset(0f, yPos),
            end = Offset(size.width, yPos),
            pathEffect = pathEffect,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun DashedSingleLinePreview() {
    // The 50 by 10 dp box minus 5 dp padding on each side leaves a 40 dp wide line.
    DashedSingleLine(
        modifier = Modifier
            .size(50.dp, 10.dp)
            .padding(5.dp),
    )
}
