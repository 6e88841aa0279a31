/*
 * Draws the shadow for the sheet-shadow modifier: on each draw pass it paints a blurred, padded
 * copy of the shape in the given color, then draws the layout's content on top.
 */
package com.kakao.t.library.compose.widget.util.shadow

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

internal class RenbezaSheetShadowNode(
    var color: Color,
    var shape: Shape,
    var currentDensity: Density
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        val paint = Paint()
        // Blur and spread are converted with the draw scope's density, while the corner radius
        // below uses the stored currentDensity.
        val blurRadius = 16.dp.toPx()
        val blurMaskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        drawIntoCanvas {
            val frameworkPaint = paint.asFrameworkPaint()
            with(frameworkPaint) {
                maskFilter = blurMaskFilter
                color = this@RenbezaSheetShadowNode.color.toArgb()
            }
            // The shadow extends past the content bounds on every side
            val spread = 4.dp.toPx()
            // Example: a 100dp box at density 2 is 200px wide; the spread is 8px, so the shadow
            // rectangle runs from -8 to 208 on both axes.
            val left = -spread
            val top = -spread
            val right = size.width + spread
            val bottom = size.height + spread
            // Only RoundedCornerShape gets rounded corners, and its topStart size is used for all
            // four corners; every other shape is drawn as a plain rectangle.
            if (shape is RoundedCornerShape) {
                val radius = (shape as RoundedCornerShape).topStart.toPx(size, currentDensity)
                it.drawRoundRect(
                    left = left,
                    top = top,
                    right = right,
                    bottom = bottom,
                    radiusX = radius,
                    radiusY = radius,
                    paint = paint
                )
            } else {
                it.drawRect(
                    left = left,
                    top = top,
                    right = right,
                    bottom = bottom,
                    paint = paint
                )
            }
        }
        // Called last so the content is painted over the shadow and not hidden by it.
        drawContent()
    }
}
