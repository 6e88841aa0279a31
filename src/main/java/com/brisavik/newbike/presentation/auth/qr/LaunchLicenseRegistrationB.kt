package com.brisavik.newbike.presentation.auth.qr

internal class LaunchLicenseRegistrationB(private val qrFragment: AuthQRFragment) : () -> Unit {
    /**
     * Same as LaunchLicenseRegistrationA: launches license registration through
     * registerLicenseLauncher.
     */
    override fun invoke() {
        // The license screen opens for the bike service; its result arrives in the launcher's callback.
        qrFragment.cameraPermissionLauncher.launch("BIKE")
    }
}
