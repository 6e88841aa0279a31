package com.brisavik.newbike.presentation.auth.qr

internal class ReturnToQrScanB(private val qrFragment: AuthQRFragment) : () -> Unit {
    /**
     * Same as ReturnToQrScanA: calls handleBack on the owning fragment.
     */
    override fun invoke() = qrFragment.handleBack()
}
