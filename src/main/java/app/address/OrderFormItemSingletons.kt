/*
 * Holds one composable lambda that shows OrderFormItemSection with fixed arguments.
 */
package app.address

import androidx.compose.runtime.Composable

object OrderFormItemSingletons {
  internal val lambda_1: @Composable () -> Unit = {
    OrderFormItemSection("퀵 이코노미", "4시간 30분 이내", true, true)
  }
}
