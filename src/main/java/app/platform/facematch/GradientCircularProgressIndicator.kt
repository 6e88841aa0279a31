/*
 * Draws a determinate circular progress ring: the composable clamps progress, converts the stroke
 * width to pixels, then draws a full-circle track and, over it, a gradient arc starting at the
 * top. The DrawScope helpers share the same inset geometry, so the track and the arc line up
 * exactly.
 */
package app.platform.facematch

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Gradient determinate progress indicator. [progress] is clamped to 0..1. */
@Composable
fun GradientCircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    trackColor: Color = Color.Transparent,
    startColor: Color = Color.Transparent,
    endColor: Color = Color.Transparent,
    strokeCap: StrokeCap = StrokeCap.Butt,
) {
    // Clamped fraction, e.g. 1.3 becomes 1 and -0.2 becomes 0; inside the Canvas block this local
    // shadows DrawScope.size, so size * 360f there uses progress.
    val size = progress.coerceIn(0f, 1f)
    // The Stroke is built during composition, because LocalDensity can only be read there and not
    // inside the draw lambda.
    val strokeSize = with(LocalDensity.current) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = strokeCap,
        )
    }
    // CircleSize comes after the caller's modifier, so a size set earlier in the chain wins; 40 dp
    // applies only when none is given.
    Canvas(
        modifier.progressSemantics(size).size(CircleSize)
    ) {
        // drawArc measures 0 degrees at three o'clock and increases clockwise, so 270 is twelve
        // o'clock.
        val startAngle = 270f
        // For example, progress 0.25 gives a 90 degree sweep that ends at three o'clock.
        val sweep = size * 360f
        // The track is drawn first so the progress arc paints over it.
        drawCircularIndicatorBackground(trackColor, strokeSize)
        drawDeterminateCircularIndicator(startAngle = startAngle, sweep, startColor, endColor,
            strokeSize
        )
    }
}

/**
 * Preview of a full gradient progress indicator at 200.dp x 200.dp.
 */
@Preview
@Composable
private fun GradientCircularProgressIndicatorPreview() {
    GradientCircularProgressIndicator(
        progress = 1f,
        modifier = Modifier.size(200.dp, 200.dp),
        startColor = Color(0xFF3581FF),
        endColor = Color(0xFF13B4FF),
    )
}

/**
 * Both dimensions use size.width, so the arc stays circular even on a non-square canvas. For
 * example, a 100 px width with an 8 px stroke gives a 92 by 92 box at (4, 4), and the stroke's
 * outer edge touches 0 and 100.
 */
private fun DrawScope.drawArcStroke(
    startAngle: Float,
    sweep: Float,
    color: Color,
    stroke: Stroke
) {
    val strokeWidthPx = stroke.width
    // Inset by half stroke so the arc stays fully inside the canvas bounds
    val arcSize = Size(size.width - strokeWidthPx, size.width - strokeWidthPx)
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2),
        size = arcSize,
        style = stroke,
    )
}

private fun DrawScope.drawCircularIndicatorBackground(
    color: Color,
    stroke: Stroke,
) = drawArcStroke(0f, 360f, color, stroke)

private fun DrawScope.drawDeterminateCircularIndicator(
    startAngle: Float,
    sweep: Float,
    startColor: Color,
    endColor: Color,
    stroke: Stroke,
) = drawGradientArc(startAngle = startAngle, sweep, startColor, endColor, stroke)

/**
 * Same inset geometry as drawArcStroke. linearGradient has no explicit offsets, so the colors run
 * diagonally across the drawing area rather than along the arc.
 */
private fun DrawScope.drawGradientArc(
    startAngle: Float,
    sweep: Float,
    startColor: Color,
    endColor: Color,
    stroke: Stroke,
) {
    val strokeWidthPx = stroke.width
    val arcSize = Size(size.width - strokeWidthPx, size.width - strokeWidthPx)
    drawArc(
        brush = Brush.linearGradient(
            colors = listOf(startColor, endColor),
        ),
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2),
        size = arcSize,
        style = stroke,
    )
}

private val CircleSize = 40.dp
