/*
 * Runs the fragment's handleBack each time this no-argument callback gets invoked.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentHandleBackActionThird(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.handleBack()
    }
}
