/*
 * Holds one composable lambda rendering FuelPaymentInfoSection with fixed guidance text.
 */
package app.inuse.ui

import androidx.compose.runtime.Composable

internal object FuelPaymentInfoSingletons {
  
  internal val lambda1: @Composable () -> Unit = {
      FuelPaymentInfoSection(
          text = "주유비 결제는 운전석 좌측에 비치된 공용 카드를 이용해주세요"
      )
  }

}
