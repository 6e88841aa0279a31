/*
 * Holds one composable lambda that renders HomeSearchDestinationSection with a click handler that
 * does nothing.
 */
package presentation.home

import androidx.compose.runtime.Composable

public object HomeSearchDestinationSingletons {
  internal val lambda1: @Composable () -> Unit = @Composable {
    HomeSearchDestinationSection(
      onClick = {},
    )
  }
}
