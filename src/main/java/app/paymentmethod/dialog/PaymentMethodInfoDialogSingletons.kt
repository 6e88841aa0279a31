package app.paymentmethod.dialog

import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import payment4.PaymentMethodInfo
import payment4.PaymentProviders

public object PaymentMethodInfoDialogSingletons {
  /**
   * Sample info dialog for the PHONE type with one info item and three tip items.
   */
  internal val lambda1: @Composable () -> Unit = {
    PaymentMethodInfoDialogLayout(
      dialogState = PaymentMethodDialogState.PaymentMethodInfoDialog(
        providerInfo = PaymentMethodInfo(
          type = PaymentProviders.PaymentMethodType2.PHONE,
          infoItems = listOf("preview preview"),
          tipItems = listOf("preview preview", "preview preview", "preview preview"),
        ),
      ),
    )
  }
}
