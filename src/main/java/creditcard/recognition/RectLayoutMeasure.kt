/*
 * Layout measure block that measures the child with the incoming constraints, reports the child's
 * own size and places it against a tracked rect.
 */
package creditcard.recognition

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

private class RectLayoutMeasure(
    private val rect: State<Rect>,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        // Example: a rect top of 300.7 and a child height of 40 give y = 300 - 40 = 260, since
        // toInt truncates; x is always 0.
        return scope.layout(placeable.width, placeable.height) {
            // Sits directly above the top edge of the rect.
            placeable.place(0, rect.value.top.toInt() - placeable.height)
        }
    }
}
