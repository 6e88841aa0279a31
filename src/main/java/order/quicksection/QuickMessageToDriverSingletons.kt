/*
 * Holds one shared composable lambda that renders the localized hint text for the driver comment
 * field.
 */
package order.quicksection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds

internal object QuickMessageToDriverSingletons {
  val driverCommentHint: @Composable () -> Unit = {
    Text(text = stringResource(LogisticsStringIds.logistics_order_form_driver_comment_hint))
  }
}
