/*
 * Hands control to the fragment's handleBack every time this no-argument callback runs.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentHandleBackAction(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.handleBack()
    }
}
