/*
 * Keeps two composable lambdas: one draws the sharing pre-use tooltip string, the other renders
 * PreUseAppKeySection with fixed sample values.
 */
package app.rentcar.pickup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

internal object PreUseAppKeySingletons {
  /**
   * Takes a RowScope receiver, so only a Row content slot can call it; the color and text style
   * come from RenbezaTheme.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    val tooltip = stringResource(StringIds.sharing_preuse_tooltip)
    RenbezaText(text = tooltip, color = RenbezaTheme.colors.primary1, style = RenbezaTheme.typography.caption1B)
  }
  internal val lambda_2: @Composable () -> Unit = {
    PreUseAppKeySection(null, "111허 1111", true, 20.dp)
  }
}
