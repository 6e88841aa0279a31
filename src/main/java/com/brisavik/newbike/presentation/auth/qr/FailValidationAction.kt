/*
 * Calls onFailValidation on the fragment's commonQrFragment each time this callback runs.
 */
package com.brisavik.newbike.presentation.auth.qr

class FailValidationAction(


  private val fragment: AuthQRFragment

) : Function0<Unit> {
  override fun invoke() {
    fragment.commonQrFragment.onFailValidation()
  }
}
