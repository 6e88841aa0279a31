/*
 * Forwards to commonQrFragment.onFailValidation; B through E do exactly the same.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QrFailValidationA(private val qrFragment: AuthQRFragment) : () -> Unit {
    override fun invoke() = qrFragment.commonQrFragment.onFailValidation()
}
