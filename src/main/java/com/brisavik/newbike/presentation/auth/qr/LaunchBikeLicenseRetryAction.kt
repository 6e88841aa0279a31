/*
 * Launches cameraPermissionLauncher with input BIKE, making the same call as
 * LaunchBikeLicenseAction does.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class LaunchBikeLicenseRetryAction(
    private val fragment: AuthQRFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.cameraPermissionLauncher.launch("BIKE")
    }
}
