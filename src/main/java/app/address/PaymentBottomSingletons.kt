/*
 * Holds one composable that shows PaymentBottomSection with fixed values and an empty onClick.
 */
package app.address

import androidx.compose.runtime.Composable

object PaymentBottomSingletons {
  internal val lambda_1: @Composable () -> Unit = {
    PaymentBottomSection(12000, 9000, true, true, "오토바이 퀵 일반", "오늘, 00:00 내 배송 ∙ 초소형", true, onClick = {})
  }
}
