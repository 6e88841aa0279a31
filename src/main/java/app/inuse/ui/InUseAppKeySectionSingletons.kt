/*
 * Holds two reusable composable lambdas for the in-use app key section. One draws a tooltip
 * caption inside a row. The other renders InuseAppKeySection with fixed sample text and enabled
 * set to true.
 */
package app.inuse.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import app.resources6.StringIds
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme

public object InUseAppKeySectionSingletons {
  /**
   * Reads the tooltip through stringResource, so the text follows the current locale. It is drawn
   * with the theme's primary1 color and caption1B style.
   */
  internal val `lambda-1`: @Composable() (RowScope.() -> Unit) = composableLambdaInstance(-1058121401,
      false, @Composable fun RowScope.() {
    val tooltip: String = stringResource(StringIds.sharing_inuse_tooltip)
    RenbezaText(
      text = tooltip,
      color = RenbezaTheme.colors.primary1,
      style = RenbezaTheme.typography.caption1B,
    )
  }) as @Composable() (RowScope.() -> Unit)

  /**
   * The leftTime and count arguments are literal strings, not values computed from a booking.
   */
  internal val `lambda-2`: @Composable() (() -> Unit) = composableLambdaInstance(-105094890, false,
      @Composable {
    InuseAppKeySection(
      leftTime = "29분 남음",
      count = "111허 1111",
      enabled = true,
    )
  }) as @Composable() (() -> Unit)
}
