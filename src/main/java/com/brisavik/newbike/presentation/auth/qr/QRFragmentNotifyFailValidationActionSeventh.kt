/*
 * Calls the fragment's notifyFailValidation every time this no-argument callback gets invoked.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentNotifyFailValidationActionSeventh(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.notifyFailValidation()
    }
}
