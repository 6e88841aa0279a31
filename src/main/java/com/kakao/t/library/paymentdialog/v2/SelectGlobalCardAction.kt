/*
 * Activity-result callback that ignores the result and always asks the view model to select the
 * global card payment method.
 */
package com.kakao.t.library.paymentdialog.v2

import payment4.PaymentProviders.PaymentMethodType2
import androidx.activity.result.ActivityResult

internal class SelectGlobalCardAction(
  val fragment: PaymentSetupDialogFragment,
) : (ActivityResult) -> Unit {
  override fun invoke(result: ActivityResult) {
    fragment.viewModel.requestSelectPaymentMethod(PaymentMethodType2.GLOBAL_CARD)
  }
}
