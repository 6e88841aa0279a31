/*
 * Zero-argument callback forwarding to onFailValidation on the fragment's commonQrFragment.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class ValidationFailSnackbar(private val fragment: AuthQRFragment) : () -> Unit {
    override fun invoke() {
        fragment.commonQrFragment.onFailValidation()
    }
}
