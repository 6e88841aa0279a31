package com.brisavik.newbike.presentation.auth.qr

/**
 * Opens the Kakao Pay flow, flagged as started from QR authentication.
 */
internal class KakaoPayShowAction(private val fragment: AuthQRFragment) : () -> Unit {
    override fun invoke() {
        // Only the fourth argument is passed; all others keep their defaults.
        fragment.debtCollector.showKakaoPay(unlock = true)
    }
}
