/*
 * Lays out content in two composition passes inside one layout call. The second pass's content can
 * depend on the size measured in the first. The measuring children are measured with their minimum
 * width and height dropped to zero, and they are never placed. Only the result children are
 * measured under the incoming constraints and drawn, all stacked at the origin.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.SubcomposeLayout

/**
 * Distinct slot keys keep the two subcompositions apart, so each keeps its own composition across
 * remeasures.
 */
private enum class SubcomposeSlot {
  Measure,
  Result
}

// Measures measureContent first, then composes resultContent with the summed width and the last height.
@Composable
fun MeasurableSubcomposeLayout(
  measureContent: @Composable () -> Unit,
  resultContent: @Composable (Size) -> Unit,
  modifier: Modifier = Modifier,
) {
  SubcomposeLayout(modifier) { constraints ->
    val measurables = subcompose(SubcomposeSlot.Measure, measureContent).map { measurable ->
      measurable.measure(
        constraints.copy(
          minWidth = 0,
          minHeight = 0,
        )
      )
    }

    var totalWidth = 0
    var totalHeight = 0
    measurables.forEach {
      totalWidth += it.width
      // Height is overwritten on every child, so only the last one counts; for children 40x20 and
      // 60x30 the size is 100x30, and with no children it is 0x0.
      totalHeight = it.height
    }
    val allPlaceables = subcompose(SubcomposeSlot.Result) {
      resultContent(Size(totalWidth.toFloat(), totalHeight.toFloat()))
    }.map { it.measure(constraints) }

    // The layout takes the largest result width and height, clamped into the constraints, or zero
    // when there are no result children.
    layout(
      (allPlaceables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth),
      (allPlaceables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight),
    ) {
      allPlaceables.forEach {
        it.placeRelative(0, 0)
      }
    }
  }
}
