/*
 * Holds two composable lambdas as fields of a single object, so each one is created once and every
 * reference gets the same instance. The first renders the confirm label as Row-scoped text. The
 * second builds ProductDetailDialog from a fixed Product and FareRule. It passes Product's fourth
 * argument by position as null, so Product's parameter order decides which property receives it.
 */
package dialog.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.kakao.galnemex.domain.model.remote.Currency
import app.model.FareRule
import app.model3.Product
import app.model3.Product.JourneyFare
import app.resources8.StringIds
import androidx.compose.material.Text

object ProductDetailDialogSingletons {
  /**
   * The RowScope receiver lets this lambda fill a slot that expects Row content, such as a
   * Material Button's content.
   */
  internal val lambda1: @Composable RowScope.() -> Unit =
    @Composable() fun RowScope.() {
      // stringResource looks up the text during composition, so the label follows the current
      // configuration.
      Text(stringResource(StringIds.base_confirm))
    }

  // Renders the dialog with placeholder product data
  internal val lambda2: @Composable () -> Unit =
    @Composable() fun() {
      // onDismissRequest does nothing and every list is empty, so the layout gets no fares,
      // guide lines or fare-rule entries.
      ProductDetailDialog(
        product = Product(
          srl = 2962,
          journeyFare = JourneyFare(min = 4774, max = 8607),
          journeyEta = 2819,
          null,
          distance = 6600,
          movingPath = "theophrastus",
          currency = Currency(code = "dignissim", decimalPointPos = 7740,
              thousandsSeparator = "rutrum", decimalSeparator = "mediocrem", currencySign = "semper",
              isPrepend = false),
          fares = listOf(),
          productTitle = "suscipit",
          productLogoImgUrl = "http://www.bing.com/search?q=noluisse",
          productDescription = "platonem",
        ),
        cancelFareRule = FareRule(aboveSentences = listOf(), belowSentences = listOf(),
            rows = listOf()),
        etcGuideSentences = listOf(),
        luggageGuideSentences = listOf(),
        onDismissRequest = {},
      )
    }
}
