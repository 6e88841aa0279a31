/*
 * Delegates to the fragment's handleBack whenever this no-argument callback is invoked.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentHandleBackActionSecond(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.handleBack()
    }
}
