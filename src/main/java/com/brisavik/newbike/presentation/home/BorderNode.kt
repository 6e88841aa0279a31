/*
 * Paints a filled rectangle in color behind the node's content, enlarged by width on each side, so
 * the band outside the content's bounds shows as a border. For a RoundedCornerShape, the corner
 * radius comes from the theme's circle shape; other shapes get square corners.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import unnamed.RenbezaTheme

internal class BorderNode(
    var color: Color,
    var shape: Shape,
    var width: Dp,
    var currentDensity: Density,
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        val paint = Paint()
        paint.asFrameworkPaint().color = color.toArgb()
        // The border is drawn behind the content, enlarged by its width on every side.
        val strokeInflate = width.toPx()
        val l = -strokeInflate
        val t = -strokeInflate
        val r = size.width + strokeInflate
        val b = size.height + strokeInflate
        drawIntoCanvas { canvas ->
            if (shape is RoundedCornerShape) {
                // The radius comes from the theme's circle shape, not from shape, so the passed
                // shape's corners are never read.
                val radiusPx = RenbezaTheme.shapes.circle.topStart.toPx(size, currentDensity)
                canvas.drawRoundRect(
                    left = l,
                    top = t,
                    right = r,
                    bottom = b,
                    radiusX = radiusPx,
                    radiusY = radiusPx,
                    paint = paint
                )
            } else {
                canvas.drawRect(l, t, r, b, paint)
            }
        }
        // The content is drawn after the fill, so it covers the fill's centre.
        drawContent()
    }
}
