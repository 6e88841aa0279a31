package com.brisavik.newbike.presentation.auth.qr

internal class LicenseLauncherOnClick(
    private val fragment: AuthQRFragment,
) : () -> Unit {
    /**
     * Starts cameraPermissionLauncher (the licence register launcher) with the fixed input "BIKE" when clicked.
     */
    override fun invoke() {
        fragment.cameraPermissionLauncher.launch("BIKE")
    }
}
