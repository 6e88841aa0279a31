package presentation.driving.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import o0.K_2
import resources.StringResources
import unnamed.RenbezaTheme

internal object FareInfoSectionComposables {
  /**
   * Runs only with a K_2 receiver. Text comes from string resources and theme, so it follows
   * locale and theme.
   */
  private val lambda1fun: @Composable K_2.() -> Unit = {
    RenbezaText(
        text =
            stringResource(StringResources.splyt_driving_price_info_detail),
        style = RenbezaTheme.typography.body1,
        color = RenbezaTheme.colors.neutral1,

    )
  }

  internal val lambda1: @Composable K_2.() -> Unit
    get() = lambda1fun
}
