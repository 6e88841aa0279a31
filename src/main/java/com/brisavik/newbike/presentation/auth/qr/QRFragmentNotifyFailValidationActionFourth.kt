/*
 * Calls notifyFailValidation on the held fragment whenever this no-argument callback is invoked.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentNotifyFailValidationActionFourth(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.notifyFailValidation()
    }
}
