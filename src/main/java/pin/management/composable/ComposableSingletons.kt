/*
 * Holds two reusable composable lambdas. One is a full-width title text that takes its colour and
 * style from RenbezaTheme. The other renders PinManagementScene with false and three empty
 * callbacks.
 */
package pin.management.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import unnamed.RenbezaTheme

/** Composable lambdas shared by the PIN management scene. */
object ComposableSingletons {
  /**
   * The RowScope receiver lets this be passed directly as a row content slot, and fillMaxWidth
   * makes the text span the row.
   */
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(StringIds.base_passcode_setup_passcode),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.title2
    )
  }

  internal val lambda2: @Composable () -> Unit = {
    PinManagementScene(false, {}, {}, {})
  }
}
