package app.buttons

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Makes the element at least size, centering a smaller child inside it. A larger child keeps its
 * own size.
 */
private class CenteredSizeModifier(
    val size: DpSize
) : LayoutModifier {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Measure the child with the given constraints
        val placeable = measurable.measure(constraints)

        // Calculate the new width and height based on the child's size and the desired size
        val width = max(placeable.width, size.width.roundToPx())
        val height = max(placeable.height, size.height.roundToPx())

        // Layout the content and position it at the center
        return layout(width, height) {
            // Center the child horizontally and vertically
            val x = ((width - placeable.width) / 2f).roundToInt()
            // A 30px child in 48px gets (48-30)/2 = 9, so it is placed at 9.
            val y = ((height - placeable.height) / 2f).roundToInt()
            placeable.place(x, y)
        }
    }

    /**
     * Equality by size lets Compose treat same-size instances as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? CenteredSizeModifier ?: return false
        return size == otherModifier.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
