/*
 * Logs a Tiara event for opening the coupon screen, then asks the view model to show the coupon
 * scene for this scene, which must be a Payment scene.
 */
package com.kakao.t.library.paymentdialog.v2

import analytics2.logTiara
import app.res.ids.PaymentEvents

internal class ShowCouponScreenAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) : () -> Unit {
  override fun invoke() {
    fragment.tiaraLogger.logTiara(PaymentEvents.showCouponScreen(fragment.productCode))
    fragment.viewModel.showCouponScene(scene as PaymentScene.Payment)
  }
}
