package com.brisavik.newbike.presentation.auth.qr

internal class LaunchLicenseRegistrationA(private val qrFragment: AuthQRFragment) : () -> Unit {
    /**
     * Builds the license-registration intent. requireContext throws if the fragment is detached.
     */
    override fun invoke() {
        // The license screen opens for the bike service; its result arrives in the launcher's callback.
        qrFragment.cameraPermissionLauncher.launch("BIKE")
    }
}
