/*
 * Logs the new T point usage flag with the product code, then updates the view model's use-point
 * state for the scene, which must be a Payment scene.
 */
package com.kakao.t.library.paymentdialog.v2

import analytics2.logTiara
import app.res.ids.PaymentEvents

internal class TPointUsageChangeAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    fragment.tiaraLogger.logTiara(PaymentEvents.onTPointUsageChange(fragment.productCode, it))
    fragment.viewModel.updateUsePointState((scene as PaymentScene.Payment), it)
  }
}
