/*
 * Holds two composable lambdas: one shows the base_confirm string in RenbezaText within a
 * RowScope, and the other emits no UI.
 */
package presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import app.resources8.StringIds

public object HomeViewSingletons {
  internal val lambda1: @Composable RowScope.() -> Unit = @Composable {
    RenbezaText(stringResource(StringIds.base_confirm))
  }

  /**
   * The body is empty, so composing this lambda draws nothing.
   */
  internal val lambda2: @Composable () -> Unit = @Composable {
  }
}
