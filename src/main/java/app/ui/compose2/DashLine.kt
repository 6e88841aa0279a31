/*
 * Draws one dashed line across the full width, centred vertically in a canvas exactly as tall as
 * the stroke.
 */
package app.ui.compose2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp

/**
 * A dashed horizontal line: dashes of [dashOn] px separated by gaps of [dashOff] px.
 */
@Composable
fun DashLine(modifier: Modifier = Modifier, strokeWidth: Dp, color: Color, dashOn: Float, dashOff: Float) {
    Canvas(modifier = modifier.height(strokeWidth)) {
        // With a 2.dp stroke at density 2, the canvas is 4 px tall, y is 2 and the 4 px stroke
        // covers rows 0 to 4.
        val y = size.height / 2
        drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = strokeWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashOn, dashOff)),
        )
    }
}
