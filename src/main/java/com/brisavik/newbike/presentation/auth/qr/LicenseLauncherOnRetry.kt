package com.brisavik.newbike.presentation.auth.qr

internal class LicenseLauncherOnRetry(
    private val fragment: AuthQRFragment,
) : () -> Unit {
    /**
     * Same launch as the click variant: registerLicenseLauncher with the fixed input "BIKE".
     */
    override fun invoke() {
        fragment.registerLicenseLauncher.launch("BIKE")
    }
}
