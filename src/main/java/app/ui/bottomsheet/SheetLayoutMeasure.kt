/*
 * Places the pre-measured first child at the origin, then measures the remaining children and
 * stacks the sheet at the current offset with an optional footer directly above it.
 */
package app.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

private class SheetLayoutMeasure(
  private val placeable: Placeable,
  private val measurables: List<Measurable>,
  private val offset: State<Float>,
  private val footer: (@Composable () -> Unit)?,
  private val footerHeight: State<Int>,
  private val constraints: Long,
) : Function1<Placeable.PlacementScope, Unit> {

  override fun invoke(layout: Placeable.PlacementScope) {
    with(layout) {
      placeable.placeRelative(x = 0, y = 0)

      // Measure every child after the first with the minimum size relaxed to zero
      val second = measurables.drop(1).map {
        it.measure(Constraints(constraints).copy(minWidth = 0, minHeight = 0))
      }

      // The float offset is rounded to a whole pixel, so 599.6 becomes 600.
      val renderOffset = offset.value.roundToInt()
      second[0].placeRelative(x = 0, y = renderOffset)
      if (footer != null) {
        // With offset 600 and footer height 80 the footer's top lands at 520, so an 80-pixel
        // footer ends where the sheet begins.
        second[1].placeRelative(x = 0, y = renderOffset - footerHeight.value)
      }
    }
  }
}
