/*
 * Launches the fragment's cameraPermissionLauncher with the string input BIKE whenever this
 * callback runs.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class LaunchBikeLicenseAction(
    private val fragment: AuthQRFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.cameraPermissionLauncher.launch("BIKE")
    }
}
