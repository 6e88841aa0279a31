/*
 * Keeps composable lambdas that each render one localized text for the product fields, an error
 * message and a hint.
 */
package order.quicksection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds

internal object LargeQuickProductInfoSingletons {
  /**
   * As a val in an object, one lambda instance is created and reused wherever it is passed.
   */
  val productNameErrorMessage: @Composable () -> Unit = {
    Text(text = stringResource(LogisticsStringIds.logistics_order_form_product_name_error_message))
  }

  val productDetailHint: @Composable () -> Unit = {
    Text(text = stringResource(LogisticsStringIds.logistics_order_form_product_detail_hint))
  }
}
