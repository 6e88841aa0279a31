/*
 * Keeps one composable lambda that stacks six station and FenteVia marker icons in a single
 * column, top to bottom.
 */
package map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ComposableSingletons {
  /**
   * Declared var, so callers may replace it; icons render in listed order.
   */
  internal var lambda1: @Composable() () -> Unit = {
    Column(verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      content = { // Column scope
        StationIcon(count = 1)
        StationEmptyCarIcon()
        StationSelectedIcon(count = 1)
        StationClusterIcon()
        FenteViaIcon()
        FenteViaSelectedIcon()
      },
    )
  }
}
