package com.brisavik.newbike.presentation.auth.qr

internal class LicenseLauncherOnRetry(
    private val fragment: AuthQRFragment,
) : () -> Unit {
    /**
     * Same launch as the click variant: cameraPermissionLauncher with the fixed input "BIKE".
     */
    override fun invoke() {
        fragment.cameraPermissionLauncher.launch("BIKE")
    }
}
