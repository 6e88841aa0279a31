/*
 * Enforces a minimum size on a layout: the child is measured with the incoming constraints, then
 * the reported size is raised to at least the given DpSize and the child is centered inside.
 */
package poidetail.item.common

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.roundToInt

private class SizeModifier(val size: DpSize) : LayoutModifier {

        /**
         * Equality and hash depend only on size, so two instances with the same size are treated
         * as equal.
         */
        override fun equals(other: Any?): Boolean {
            val otherModifier = other as? SizeModifier ?: return false
            return size == otherModifier.size
        }

        override fun hashCode(): Int = size.hashCode()

        override fun MeasureScope.measure(
                        measurable: Measurable,
                        constraints: Constraints
                    ): MeasureResult {
                        val placeable = measurable.measure(constraints)
                        val width = maxOf(placeable.width, size.width.roundToPx())
                        val height = maxOf(placeable.height, size.height.roundToPx())

                        // Center the content inside the enlarged bounds.
                        return layout(width, height) {
                            // Example: a 40 px child in 48 px bounds gets x offset (48 - 40) / 2 =
                            // 4, and a 7 px gap gives 3.5, which rounds to 4.
                            placeable.place(((width - placeable.width) / 2f).roundToInt(), ((height - placeable.height) / 2f).roundToInt())
                        }
                    }
    }
