/*
 * Hands off to the fragment's notifyFailValidation whenever this no-argument callback runs.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QRFragmentNotifyFailValidationActionSecond(
    private val fragment: AuthQRFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.notifyFailValidation()
    }
}
