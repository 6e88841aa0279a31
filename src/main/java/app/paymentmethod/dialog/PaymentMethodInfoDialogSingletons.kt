/*
 * Holds one composable lambda, created once, that draws the payment method info dialog for a PHONE
 * provider.
 */
package app.paymentmethod.dialog

import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import payment4.PaymentMethodInfo
import payment4.PaymentProviders

public object PaymentMethodInfoDialogSingletons {
  /**
   * The service list has one entry and the caution list has three, so both lists render with
   * content.
   */
  internal val lambda1: @Composable () -> Unit = {
    PaymentMethodInfoDialogLayout(
      dialog = PaymentMethodDialogState.PaymentMethodInfoDialog(
        paymentMethodInfo = PaymentMethodInfo(
          providerType = PaymentProviders.PaymentMethodType2.PHONE,
          availableServices = listOf("preview preview"),
          cautions = listOf("preview preview", "preview preview", "preview preview"),
        ),
      ),
    )
  }
}
