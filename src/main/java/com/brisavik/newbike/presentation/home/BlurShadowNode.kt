/*
 * Draws a blurred, filled shadow behind a node's content, then draws the content itself. The
 * shadow rectangle gets a 4dp normal blur mask, so its edges fade out. A RoundedCornerShape gets a
 * rounded rectangle; any other shape gets a plain rectangle. The fields are vars read on every
 * draw, so changed values take effect on the next draw.
 */
package com.brisavik.newbike.presentation.home

import android.graphics.BlurMaskFilter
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
import androidx.compose.ui.unit.dp

internal class BlurShadowNode(
    var color: Color,
    var shape: Shape,
    var currentDensity: Density,
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        val paint = Paint()
        // At density 2.5, 4dp becomes a blur radius of 10px.
        val blurPx = with(currentDensity) { 4.dp.toPx() }
        val blurFilter = BlurMaskFilter(blurPx, BlurMaskFilter.Blur.NORMAL)
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.maskFilter = blurFilter
        frameworkPaint.color = color.toArgb()
        // The shadow extends 4dp beyond the content bounds on every side.
        val inflate = 4.dp.toPx()
        // Example: with 4dp at 10px and a 100x40 node, the shadow spans from -10,-10 to 110,50.
        val l = -inflate
        val t = -inflate
        val r = size.width + inflate
        val b = size.height + inflate
        when (val shape = shape) {
            is RoundedCornerShape -> {
                // Only the top-start corner is read, and it is used for both radii, so every
                // corner is drawn with that one radius.
                val radiusPx = shape.topStart.toPx(size, currentDensity)
                drawIntoCanvas { canvas ->
                    canvas.drawRoundRect(
                        left = l,
                        top = t,
                        right = r,
                        bottom = b,
                        radiusX = radiusPx,
                        radiusY = radiusPx,
                        paint = paint
                    )
                }
            }
            else -> {
                drawIntoCanvas { canvas ->
                    canvas.drawRect(l, t, r, b, paint)
                }
            }
        }
        // The content is drawn last so that it covers the centre of the shadow.
        drawContent()
    }
}
