/*
 * Decorates a modifier with up to four border sides, each filled as a four-point path behind the
 * content. Each non-null side goes to its own helper, which is told whether the neighbouring sides
 * exist. Where a neighbour exists, the helper pulls that inner corner in by the stroke width, so
 * the two sides meet on a diagonal; otherwise the side runs square to the edge.
 */
package app.ui.style

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

fun Modifier.border(
    left: Border? = null,
    top: Border? = null,
    right: Border? = null,
    bottom: Border? = null,
) = this.drawBehind {
    left?.let {
        drawLeft(this, left, top != null, bottom != null)
    }
    top?.let {
        drawTop(this, top, left != null, right != null)
    }
    right?.let {
        drawRight(this, right, top != null, bottom != null)
    }
    bottom?.let {
        drawBottom(this, bottom, left != null, right != null)
    }
}

/**
 * Traces a trapezoid along the bottom edge: the outer corners sit at full width, and the inner
 * edge is raised by the stroke width. For example, width 100, height 50, stroke 4, with both
 * neighbours present, gives the points (0,50), (4,46), (96,46), (100,50). With no neighbours the
 * inner points become (0,46) and (100,46), which makes a plain rectangle.
 */
private fun drawBottom(linePainter: DrawScope, border: Border, shareStart: Boolean, shareEnd: Boolean) {
    linePainter.run {
        val strokeWidth = border.strokeWidth.toPx()
        // A zero width draws nothing, but the non-null border still makes its neighbours bevel
        // their corners.
        if (strokeWidth == 0f) return
        val path = Path()
        val width = size.width
        val height = size.height
        path.moveTo(0f, height)
        path.lineTo(if (shareStart) strokeWidth else 0f, height - strokeWidth)
        path.lineTo(if (shareEnd) width - strokeWidth else width, height - strokeWidth)
        path.lineTo(width, height)
        path.close()
        drawPath(path, border.color)
    }
}

private fun drawRight(linePainter: DrawScope, border: Border, shareTop: Boolean, shareBottom: Boolean) {
    linePainter.run {
        val strokeWidth = border.strokeWidth.toPx()
        if (strokeWidth == 0f) return
        val path = Path()
        val width = size.width
        val height = size.height
        path.moveTo(width, 0f)
        path.lineTo(width - strokeWidth, if (shareTop) strokeWidth else 0f)
        path.lineTo(width - strokeWidth, if (shareBottom) height - strokeWidth else height)
        path.lineTo(width, height)
        path.close()
        drawPath(path, border.color)
    }
}

private fun drawLeft(linePainter: DrawScope, border: Border, shareTop: Boolean, shareBottom: Boolean) {
    linePainter.run {
        val strokeWidth = border.strokeWidth.toPx()
        if (strokeWidth == 0f) return
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(0f + strokeWidth, if (shareTop) strokeWidth else 0f)
        val height = size.height
        path.lineTo(0f + strokeWidth, if (shareBottom) height - strokeWidth else height)
        path.lineTo(0f, height)
        path.close()
        drawPath(path, border.color)
    }
}

private fun drawTop(linePainter: DrawScope, border: Border, shareStart: Boolean, shareEnd: Boolean) {
    linePainter.run {
        val strokeWidth = border.strokeWidth.toPx()
        if (strokeWidth == 0f) return
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(if (shareStart) strokeWidth else 0f, 0f + strokeWidth)
        val width = size.width
        path.lineTo(if (shareEnd) width - strokeWidth else width, 0f + strokeWidth)
        path.lineTo(width, 0f)
        path.close()
        drawPath(path, border.color)
    }
}
