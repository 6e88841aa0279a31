/*
 * Paints gradient bands over a composable's already-drawn content, on the edges that a
 * FadingEdgeSpec selects. drawFadingEdge draws the content and then passes the spec to
 * drawSideEdges. drawSideEdges picks the per-edge helpers from the spec's variant, and each helper
 * paints one gradient band as deep as the spec's width.
 */
package fadingedge

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

fun Modifier.drawFadingEdge(fadingEdgeSpec: FadingEdgeSpec): Modifier = drawWithContent {
    // Content is drawn first so that the gradients sit on top of it rather than under it.
    drawContent()
    drawSideEdges(
        fadingEdgeSpec = fadingEdgeSpec
    )
}

private fun DrawScope.drawEndEdge(fadingEdgeSpec: FadingEdgeSpec) {
    // No size is passed, so the rectangle covers the whole area. Outside the band, the gradient's
    // default clamping repeats the nearest color, which here is the first colorList entry.
    // Example: width 16.dp at density 2 on a 200px-wide area gives a band from 168px to 200px.
    drawRect(
        brush = Brush.horizontalGradient(
            colors = fadingEdgeSpec.colorList,
            startX = size.width - fadingEdgeSpec.width.toPx(),
            endX = size.width
        )
    )
}

/**
 * Draws at x = 0; a one-side START fade in a right-to-left layout uses drawEndEdge instead.
 */
private fun DrawScope.drawStartEdge(fadingEdgeSpec: FadingEdgeSpec) {
    // Reversing the list keeps the last colorList entry at the outer edge, just as drawEndEdge
    // does.
    drawRect(
        brush = Brush.horizontalGradient(
            colors = fadingEdgeSpec.colorList.reversed(),
            startX = 0f,
            endX = fadingEdgeSpec.width.toPx()
        )
    )
}

private fun DrawScope.drawBottomEdge(fadingEdgeSpec: FadingEdgeSpec) {
    drawRect(
        brush = Brush.verticalGradient(
            colors = fadingEdgeSpec.colorList,
            startY = size.height - fadingEdgeSpec.width.toPx(),
            endY = size.height
        )
    )
}

private fun DrawScope.drawTopEdge(fadingEdgeSpec: FadingEdgeSpec) {
    drawRect(
        brush = Brush.verticalGradient(
            colors = fadingEdgeSpec.colorList.reversed(),
            startY = 0f,
            endY = fadingEdgeSpec.width.toPx()
        )
    )
}

private fun DrawScope.drawSideEdges(fadingEdgeSpec: FadingEdgeSpec) {
    // The when is exhaustive over the sealed interface, so a new variant won't compile until it
    // gets a branch here.
    when (fadingEdgeSpec) {
        is FadingEdgeSpec.EverySide -> {
            // Every rectangle covers the whole area, so each later edge paints over the earlier
            // ones wherever they overlap.
            drawTopEdge(fadingEdgeSpec)
            drawBottomEdge(fadingEdgeSpec)
            drawStartEdge(fadingEdgeSpec)
            drawEndEdge(fadingEdgeSpec)
        }

        is FadingEdgeSpec.Horizontal -> {
            // Both edges use the same spec, so this branch needs no layoutDirection check.
            drawStartEdge(fadingEdgeSpec)
            drawEndEdge(fadingEdgeSpec)
        }

        is FadingEdgeSpec.OneSide -> when (fadingEdgeSpec.side) {
            FadingEdgeSpec.OneSide.Side.TOP -> drawTopEdge(fadingEdgeSpec)
            FadingEdgeSpec.OneSide.Side.BOTTOM -> drawBottomEdge(fadingEdgeSpec)
            FadingEdgeSpec.OneSide.Side.START ->
                if (layoutDirection == LayoutDirection.Rtl) drawEndEdge(fadingEdgeSpec) else drawStartEdge(fadingEdgeSpec)
            FadingEdgeSpec.OneSide.Side.END ->
                if (layoutDirection == LayoutDirection.Rtl) drawStartEdge(fadingEdgeSpec) else drawEndEdge(fadingEdgeSpec)
        }

        is FadingEdgeSpec.Vertical -> {
            drawTopEdge(fadingEdgeSpec)
            drawBottomEdge(fadingEdgeSpec)
        }
    }
}
