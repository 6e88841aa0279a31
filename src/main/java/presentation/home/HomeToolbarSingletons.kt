/*
 * Holds two composable lambdas that each render HomeToolbarSection on the theme's bg color, with
 * back and current-location handlers that do nothing.
 */
package presentation.home

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme

public object HomeToolbarSingletons {
  internal val lambda1: @Composable () -> Unit = @Composable {
    // Built inside the composable so RenbezaTheme.colors reads the current theme.
    val modifier = Modifier.background(RenbezaTheme.colors.bg)
    HomeToolbarSection(
      onClickBack = {},
      onClickCurrentLocation = {},
      modifier = modifier,
    )
  }

  /**
   * Matches lambda1 in modifier and both handlers, so the two lambdas draw the same toolbar.
   */
  internal val lambda2: @Composable () -> Unit = @Composable {
    val modifier = Modifier.background(RenbezaTheme.colors.bg)
    HomeToolbarSection(
      onClickBack = {},
      onClickCurrentLocation = {},
      modifier = modifier,
    )
  }
}
