package com.brisavik.newbike.presentation.auth.qr

internal class LicenseRegisterLauncher(private val fragment: AuthQRFragment) : () -> Unit {
    override fun invoke() {
        // The license screen opens for the bike service; its result arrives in the launcher's callback.
        fragment.cameraPermissionLauncher.launch("BIKE")
    }
}
