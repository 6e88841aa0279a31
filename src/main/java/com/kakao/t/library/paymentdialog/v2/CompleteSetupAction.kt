/*
 * Logs the apply click for the scene's setup info, then asks the view model to finish with the
 * same scene, which must be a Payment scene.
 */
package com.kakao.t.library.paymentdialog.v2

internal class CompleteSetupAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) : () -> Unit {
  override fun invoke() {
    fragment.logApplyClicks((scene as PaymentScene.Payment).paymentSetupInfo)
    fragment.viewModel.done(scene)
  }
}
