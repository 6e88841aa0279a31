/*
 * Calls the fragment's handleBack each time this no-argument callback is invoked.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentHandleBackActionFourth(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.handleBack()
    }
}
