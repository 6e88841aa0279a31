/*
 * Selects PayPal in the view model only when the Boolean result is true; false does nothing.
 */
package com.kakao.t.library.paymentdialog.v2

import payment4.PaymentProviders.PaymentMethodType2

internal class SelectPayPalAction(
  val fragment: PaymentSetupDialogFragment,
) : (Boolean) -> Unit {
  override fun invoke(result: Boolean) {
    if (!result) {
      return
    }
    fragment.viewModel.requestSelectPaymentMethod(PaymentMethodType2.PAYPAL)
  }
}
