/*
 * Forwards a chosen payment method group to the view model with the scene, which must be a Payment
 * scene or the cast throws.
 */
package com.kakao.t.library.paymentdialog.v2

import payment4.PaymentMethodGroup.PaymentMethodGroupType

internal class SetGroupSelectionAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) : (PaymentMethodGroupType) -> Unit {
  override fun invoke(it: PaymentMethodGroupType) {
    fragment.viewModel.setGroupSelection((scene as PaymentScene.Payment), it)
  }

}
