/*
 * Draws gradient bands over the edges of a composable's content, as described by a FadingEdgeSpec.
 * drawFadingEdge draws the content first, then applyFadingEdge picks the edges from the spec's
 * type and calls one helper per edge. Each helper fills the whole draw area with a gradient that
 * spans `width` inward from one physical edge. Outside that band, the brush's default clamp
 * extends the end colors, so the interior is painted with colorList's first color.
 */
package app.compose2

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * Reversing the list puts its last color at y = 0. For [Transparent, White] with a 24dp width, the
 * top edge is white and the band is transparent from 24dp down.
 */
private fun DrawScope.drawTopFade(fadingEdge: FadingEdgeSpec) {
    drawRect(
        brush = Brush.verticalGradient(
            colors = fadingEdge.colorList.reversed(),
            startY = 0f,
            endY = fadingEdge.width.toPx()
        )
    )
}

/**
 * The list is not reversed here because the band runs toward the edge: its last color lands at
 * size.height.
 */
private fun DrawScope.drawBottomFade(fadingEdge: FadingEdgeSpec) {
    drawRect(
        brush = Brush.verticalGradient(
            colors = fadingEdge.colorList,
            startY = size.height - fadingEdge.width.toPx(),
            endY = size.height
        )
    )
}

/**
 * x = 0 is the physical left edge whatever the layout direction, so "start" here means left; only
 * OneSide maps START and END to sides by direction.
 */
private fun DrawScope.drawStartFade(fadingEdge: FadingEdgeSpec) {
    drawRect(
        brush = Brush.horizontalGradient(
            colors = fadingEdge.colorList.reversed(),
            startX = 0f,
            endX = fadingEdge.width.toPx()
        )
    )
}

private fun DrawScope.drawEndFade(fadingEdge: FadingEdgeSpec) {
    drawRect(
        brush = Brush.horizontalGradient(
            colors = fadingEdge.colorList,
            startX = size.width - fadingEdge.width.toPx(),
            endX = size.width
        )
    )
}

private fun DrawScope.applyFadingEdge(fadingEdge: FadingEdgeSpec) {
    // FadingEdgeSpec is not sealed, so any other implementation matches no branch and draws no
    // fade.
    when (fadingEdge) {
        is FadingEdgeSpec.OneSide -> when (fadingEdge.side) {
            FadingEdgeSpec.OneSide.Side.TOP -> drawTopFade(fadingEdge)
            FadingEdgeSpec.OneSide.Side.BOTTOM -> drawBottomFade(fadingEdge)
            // In RTL the start side is on the right, so the right-edge helper is used.
            FadingEdgeSpec.OneSide.Side.START ->
                if (layoutDirection == LayoutDirection.Rtl) drawEndFade(fadingEdge) else drawStartFade(fadingEdge)
            FadingEdgeSpec.OneSide.Side.END ->
                if (layoutDirection == LayoutDirection.Rtl) drawStartFade(fadingEdge) else drawEndFade(fadingEdge)
        }

        is FadingEdgeSpec.Horizontal -> {
            // Both horizontal edges are faded, so layout direction needs no check.
            drawStartFade(fadingEdge)
            drawEndFade(fadingEdge)
        }

        is FadingEdgeSpec.Vertical -> {
            drawTopFade(fadingEdge)
            drawBottomFade(fadingEdge)
        }

        is FadingEdgeSpec.EverySide -> {
            drawTopFade(fadingEdge)
            drawBottomFade(fadingEdge)
            drawStartFade(fadingEdge)
            drawEndFade(fadingEdge)
        }
    }
}

fun Modifier.drawFadingEdge(fadingEdgeSpec: FadingEdgeSpec) = this.drawWithContent {
    // Drawing the content first makes the gradients paint over it rather than under it.
    drawContent()
    applyFadingEdge(fadingEdgeSpec)
}
