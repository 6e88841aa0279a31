package dialog.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model3.Currency
import app.model3.FareRule
import app.model3.Product
import app.model3.Product.JourneyFare
import app.resources8.StringIds
import androidx.compose.material.Text

object ProductDetailDialogSingletons {
  /**
   * RowScope receiver lets this label sit inside a row-based slot such as a button's content.
   */
  internal val lambda1: @Composable RowScope.() -> Unit =
    @Composable() fun RowScope.() {
      Text(stringResource(StringIds.base_confirm))
    }

  // Renders the dialog with placeholder product data
  internal val lambda2: @Composable () -> Unit =
    @Composable() fun() {
      // confirmClick does nothing and every list is empty, so the layout gets no time slots,
      // dates, languages or fare-rule entries.
      ProductDetailDialogLayout(
        product = Product(
          cityId = 2962,
          type = JourneyFare(seq = 4774, price = 8607),
          service = 2819,
          null,
          ticketCount = 6600,
          provider = "theophrastus",
          currency = Currency(label = "dignissim", precision = 7740,
              thousandSeparator = "rutrum", decimalSeparator = "mediocrem", symbol = "semper",
              symbolFirst = false),
          timeSlots = listOf(),
          name = "suscipit",
          image = "http://www.bing.com/search?q=noluisse",
          description = "platonem",
        ),
        fareRule = FareRule(cancellationPolicy = listOf(), requiredInformation = listOf(),
            paymentOptions = listOf()),
        supportedLanguages = listOf(),
        dates = listOf(),
        confirmClick = {},
      )
    }
}
