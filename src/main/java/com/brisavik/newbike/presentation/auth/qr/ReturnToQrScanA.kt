package com.brisavik.newbike.presentation.auth.qr

internal class ReturnToQrScanA(private val qrFragment: AuthQRFragment) : () -> Unit {
    /**
     * Calls handleBack on the owning fragment, despite the class name.
     */
    override fun invoke() = qrFragment.handleBack()
}
