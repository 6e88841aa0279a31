/*
 * Splits its width into evenly spaced full-height rectangles, each half a step wide with an equal
 * gap after it. This gives a dashed strip when the shape is used to clip or fill.
 */
package app.ui.compose2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

data class DottedShape(val step: Dp) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Generic(
            Path().apply {
                val stepPx = with(density) { step.toPx() }
                // The count is rounded and the step is recomputed so the dashes fill the width
                // exactly. For example, 100px wide with a 30px step gives 3 dashes, a step of
                // about 33.3px, and dashes about 16.7px wide. A count of 0 adds no rectangles.
                val circlesCount = (size.width / stepPx).roundToInt()
                val actualStep = size.width / circlesCount
                val oneW = actualStep / 2
                val oneSize = Size(oneW, size.height)
                for (i in 0 until circlesCount) {
                    addRect(Rect(Offset(i * actualStep, 0F), oneSize))
                }
                close()
            }
        )
    }
}
