/*
 * Draws a colored, blurred shadow behind a composable. It paints a shape with a fully transparent
 * fill whose framework paint carries a shadow layer, so only the shadow shows. One overload paints
 * a rounded rectangle over the element's bounds. The other paints a caller-built path.
 */
package app.compose2

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.drawColoredShadow(
        color: Color,
        cornerRadius: Dp = 0.dp,
        blurRadius: Dp = 0.dp,
        offsetY: Dp = 0.dp,
        offsetX: Dp = 0.dp
) = this.drawBehind {
    // This is the same hue at zero alpha, so the shape stays invisible and only the shadow layer
    // in [color] is drawn.
    val transparent = color.copy(alpha = 0f).toArgb()

    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = transparent
        // Dp values are converted to pixels inside the draw scope, so they follow screen density.
        setShadowLayer(
                blurRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                color
                        .toArgb()
        )
    }
    drawIntoCanvas {
        it.drawRoundRect(
                0f,
                0f,
                this.size.width,
                this.size.height,
                cornerRadius.toPx(),
                cornerRadius.toPx(),
                paint
        )
    }
}

fun Modifier.drawColoredShadow(
        color: Color,
        buildPath: (Size)->Path,
        blurRadius: Dp = 0.dp,
        offsetY: Dp = 0.dp,
        offsetX: Dp = 0.dp
) = this.drawBehind {
    val transparent = color.copy(alpha = 0f).toArgb()

    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = transparent
        this.setShadowLayer(
                blurRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                color.toArgb()
        )
    }
    drawIntoCanvas {
        // The path is rebuilt from the current size on each draw, so it tracks resizes.
        it.drawPath(buildPath(size), paint)
    }
}
