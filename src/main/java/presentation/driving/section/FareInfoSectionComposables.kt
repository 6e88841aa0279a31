package presentation.driving.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import androidx.compose.foundation.layout.RowScope
import resources.StringResources
import unnamed.RenbezaTheme

internal object FareInfoSectionComposables {
  /**
   * Runs only with a RowScope receiver. Text comes from string resources and theme, so it follows
   * locale and theme.
   */
  private val lambda1fun: @Composable RowScope.() -> Unit = {
    RenbezaText(
        text =
            stringResource(StringResources.splyt_driving_price_info_detail),
        style = RenbezaTheme.typography.body1,
        color = RenbezaTheme.colors.neutral1,

    )
  }

  internal val lambda1: @Composable RowScope.() -> Unit
    get() = lambda1fun
}
