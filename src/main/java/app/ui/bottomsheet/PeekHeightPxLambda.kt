/*
 * Converts the default sheet peek height to pixels using the current composition's density.
 */
package app.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

private val PeekHeightPxLambda: @Composable () -> Float = {
  val density = LocalDensity.current
  with(density) { BottomSheetDefaults2.sheetPeekHeight.toPx() }
}
