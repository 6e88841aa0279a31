package com.brisavik.newbike.presentation.auth.qr

internal class LicenseLauncherOnClick(
    private val fragment: AuthQRFragment,
) : () -> Unit {
    /**
     * Starts registerLicenseLauncher with the fixed input "BIKE" when clicked.
     */
    override fun invoke() {
        fragment.registerLicenseLauncher.launch("BIKE")
    }
}
