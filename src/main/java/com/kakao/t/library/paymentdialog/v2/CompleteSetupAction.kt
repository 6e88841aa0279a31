package com.kakao.t.library.paymentdialog.v2

private class CompleteSetupAction(
  val fragment: PaymentSetupDialogFragment,
  val scene: PaymentScene,
) : () -> Unit {
  override fun invoke() {
    // The apply click is logged before done(). The scene must be a PaymentMethodScene.
    fragment.logApplyClicks((scene as PaymentMethodScene).paymentSetupInfo)
    fragment.viewModel.done(scene)
  }
}
