/*
 * Runs the fragment's notifyFailValidation every time this no-argument callback is invoked.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentNotifyFailValidationActionFifth(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.notifyFailValidation()
    }
}
