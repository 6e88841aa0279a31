/*
 * Sends a Tiara analytics event carrying the product code and the payment method group currently
 * selected in the scene.
 */
package com.kakao.t.library.paymentdialog.v2

import analytics2.logTiara
import app.res.ids.PaymentEvents

internal class LogPaymentGroupChangeAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) {
  fun execute() {
    // The cast throws if the scene is not a Payment scene.
    fragment.tiaraLogger.logTiara(PaymentEvents.onChangePaymentGroup(
      fragment.productCode,
      (scene as PaymentScene.Payment).paymentMethodGroupContainer.selectedGroupType
    ))
  }
}
