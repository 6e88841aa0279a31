/*
 * Hands the scene fixed at construction to the fragment's scene handler.
 */
package com.kakao.t.library.paymentdialog.v2

internal class ShowPaymentSetupAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) : () -> Unit {
  override fun invoke() {
    fragment.handleScene(scene)
  }
}
