/*
 * Holds reusable composable lambdas: two show localized labels for the customer support and FAQ
 * entries inside a row, and the third shows CustomerSupportSection.
 */
package app.booking.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringIds

internal object CustomerSupportComposables {
  @JvmField
  val lambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(StringIds.galnemex_booking_customer_support))
  }

  @JvmField
  val lambda2: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(StringIds.galnemex_booking_faq))
  }

  /**
   * Both click handlers are empty lambdas, so taps here do nothing.
   */
  @JvmField
  val lambda3: @Composable () -> Unit = {
    CustomerSupportSection(onCustomerSupportClick = {}, onFaqClick = {})
  }
}
