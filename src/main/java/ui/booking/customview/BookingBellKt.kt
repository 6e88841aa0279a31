/*
 * Draws a 24dp bell icon on a Compose Canvas as two parts: a gradient-filled half-ellipse arc, and
 * a bell body filled with a horizontal gradient and then outlined with a thin gradient stroke.
 * Each part is rotated on its own by a caller-supplied angle, so the bell and the arc can be
 * animated separately. Both helpers follow the same sequence: save the canvas, rotate, draw, then
 * restore. This keeps one part's rotation from carrying over into the other part.
 */
package ui.booking.customview

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Both parts are rotated in degrees around the same pivot at (9.5dp, 9dp).
@Composable
fun BookingBell(clapperRotation: Float, arcRotation: Float) {
    // The arc is painted first so that the bell body, drawn second, covers the part of the arc it
    // overlaps.
    Canvas(modifier = Modifier.size(24.dp)) {
        drawArcPart(arcRotation)
        drawBellPart(clapperRotation)
    }
}

private fun DrawScope.drawArcPart(arcRotation: Float) {
    // The size is captured here and written back after restore, so later drawing sees the same
    // draw size as before this part.
    val previousSize = drawContext.size
    // This save is paired with the restore below. Without that pair, the arc's rotation would stay
    // on the canvas and add to the bell's rotation.
    drawContext.canvas.save()
    drawContext.transform.rotate(arcRotation, Offset(9.5f.dp.toPx(), 9f.dp.toPx()))

    drawPath(
        path = Path().apply {
            moveTo(5f.dp.toPx(), 17.515f.dp.toPx())
            // The rect is 8.5dp wide and 9dp tall, centred at y 17.515dp. Angles run clockwise in
            // the y-down canvas, so sweeping π from 0 traces the lower half from (13.5dp,
            // 17.515dp) to (5dp, 17.515dp), bottoming out at 22.015dp. Because forceMoveTo is
            // true, the arc starts a new contour at its own start point, and the default Fill
            // style closes it into a half-disc.
            arcToRad(
                rect = Rect(
                    Offset(5f.dp.toPx(), 13.015f.dp.toPx()),
                    Offset(13.5f.dp.toPx(), 22.015f.dp.toPx())
                ),
                startAngleRadians = 0f,
                forceMoveTo = true,
                sweepAngleRadians = Math.PI.toFloat()
            )
        },
        brush = Brush.linearGradient(
            colorStops = arrayOf(
                0f to Color(0xFFDD7F4C),
                0.474f to Color(0xFFFFB21E),
            ),
            start = Offset(9f.dp.toPx(), 18.003f.dp.toPx()),
            end = Offset(9f.dp.toPx(), 21.503f.dp.toPx()),
            tileMode = TileMode.Clamp
        )
    )

    drawContext.canvas.restore()
    drawContext.size = previousSize
}

/**
 * Same save, rotate, draw, restore sequence as the arc, applied to the bell body with the clapper
 * angle.
 */
private fun DrawScope.drawBellPart(clapperRotation: Float) {
    val previousSize = drawContext.size
    drawContext.canvas.save()
    drawContext.transform.rotate(clapperRotation, Offset(9.5f.dp.toPx(), 9f.dp.toPx()))

    // The outline is traced from the right side of the top knob, down the right flank to the
    // flared rim at y 17.85dp, across the base, and up the left flank. Two cubics then round the
    // knob, which peaks at (9.5dp, 0.15dp). The shape mirrors about x 9.5dp, the same x as the
    // rotation pivot.
    val bellPath = Path().apply {
        moveTo(12.357f.dp.toPx(), 2.591f.dp.toPx())
        lineTo(12.37f.dp.toPx(), 2.677f.dp.toPx())
        lineTo(12.451f.dp.toPx(), 2.708f.dp.toPx())
        cubicTo(
            15.381f.dp.toPx(), 3.866f.dp.toPx(), 17.449f.dp.toPx(), 6.695f.dp.toPx(),17.449f.dp.toPx(), 10f.dp.toPx()
        )
        lineTo(17.449f.dp.toPx(), 14f.dp.toPx())
        lineTo(17.449f.dp.toPx(), 14.036f.dp.toPx())
        lineTo(17.466f.dp.toPx(), 14.068f.dp.toPx())
        lineTo(18.758f.dp.toPx(), 16.621f.dp.toPx())
        cubicTo(
            19.043f.dp.toPx(), 17.183f.dp.toPx(), 18.63f.dp.toPx(), 17.85f.dp.toPx(),17.986f.dp.toPx(), 17.85f.dp.toPx()
        )
        lineTo(1.014f.dp.toPx(), 17.85f.dp.toPx())
        cubicTo(
            0.37f.dp.toPx(), 17.85f.dp.toPx(), 0.043f.dp.toPx(), 17.183f.dp.toPx(),0.242f.dp.toPx(), 16.621f.dp.toPx()
        )
        lineTo(1.534f.dp.toPx(), 14.068f.dp.toPx())
        lineTo(1.55f.dp.toPx(), 14.036f.dp.toPx())
        lineTo(1.55f.dp.toPx(), 14f.dp.toPx())
        lineTo(1.55f.dp.toPx(), 10f.dp.toPx())
        cubicTo(
            1.55f.dp.toPx(), 6.696f.dp.toPx(), 3.618f.dp.toPx(), 3.867f.dp.toPx(), 6.548f.dp.toPx(), 2.709f.dp.toPx()
        )
        lineTo(6.629f.dp.toPx(), 2.677f.dp.toPx())
        lineTo(6.642f.dp.toPx(), 2.591f.dp.toPx())
        cubicTo(
            6.842f.dp.toPx(), 1.212f.dp.toPx(), 8.044f.dp.toPx(), 0.15f.dp.toPx(), 9.5f.dp.toPx(), 0.15f.dp.toPx()
        )
        cubicTo(
            10.955f.dp.toPx(), 0.15f.dp.toPx(), 12.156f.dp.toPx(), 1.212f.dp.toPx(), 12.357f.dp.toPx(), 2.591f.dp.toPx()
        )
    }

    // The fill gradient runs horizontally from 0.5dp to 18dp, and Clamp holds the end colours
    // outside that span.
    drawPath(
        path = bellPath,
        brush = Brush.linearGradient(
            colorStops = arrayOf(
                0f to Color(0xFFFBAC4F),
                0.307f to Color(0xFFF8D762),
                0.547f to Color(0xFFF7C661),
                0.807f to Color(0xFFF7955E),
                0.974f to Color(0xFFF38B50),
            ),
            start = Offset(0.5f.dp.toPx(), 10.507f.dp.toPx()),
            end = Offset(18f.dp.toPx(), 10.507f.dp.toPx()),
            tileMode = TileMode.Clamp
        )
    )

    // Outline of the same path on top of the fill
    drawPath(
        path = bellPath,
        brush = Brush.linearGradient(
            colorStops = arrayOf(
                0f to Color(0xFFF8BC61),
                1f to Color(0xFFEF7532)
            ),
            start = Offset(9.5f.dp.toPx(), 0f),
            end = Offset(17.5f.dp.toPx(), 18.504f.dp.toPx()),
            tileMode = TileMode.Clamp
        ),
        style = Stroke(width = 0.3f.dp.toPx())
    )

    // Restoring here undoes the clapper rotation before anything else is drawn on this canvas.
    drawContext.canvas.restore()
    drawContext.size = previousSize
}
