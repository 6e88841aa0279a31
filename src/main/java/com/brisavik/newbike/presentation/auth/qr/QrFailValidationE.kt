/*
 * Identical to QrFailValidationA: forwards to commonQrFragment.onFailValidation on invoke.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QrFailValidationE(private val qrFragment: AuthQRFragment) : () -> Unit {
    override fun invoke() = qrFragment.commonQrFragment.onFailValidation()
}
