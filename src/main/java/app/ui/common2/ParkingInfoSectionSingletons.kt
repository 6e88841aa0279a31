/*
 * Renders ParkingInfoSection with two fixed string arguments.
 */
package app.ui.common2

import androidx.compose.runtime.Composable

internal object ParkingInfoSectionSingletons {
  internal val lambda1: @Composable () -> Unit = {
    ParkingInfoSection("지하7층 B2기둥 옆",
        "")
  }
}
