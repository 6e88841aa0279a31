/*
 * Passes a chosen payment method to the view model together with the scene, cast to a Payment
 * scene.
 */
package com.kakao.t.library.paymentdialog.v2

import app.payment.PaymentMethodVO

internal class SetPaymentMethodAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) : (PaymentMethodVO) -> Unit {
  override fun invoke(it: PaymentMethodVO) {
    fragment.viewModel.setPaymentMethod(scene as PaymentScene.Payment, it)
  }
}
