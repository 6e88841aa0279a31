/*
 * Reads the scene from the state at call time and passes it to the fragment's scene handler.
 */
package com.kakao.t.library.paymentdialog.v2

internal class ShowSceneAction(
  val fragment: PaymentSetupDialogFragment,
  val state: PaymentSetupDialogState,
) : () -> Unit {
  override fun invoke() {
    fragment.handleScene(state.scene)
  }
}
