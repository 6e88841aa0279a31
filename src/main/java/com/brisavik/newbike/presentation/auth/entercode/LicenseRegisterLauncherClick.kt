package com.brisavik.newbike.presentation.auth.entercode

internal class LicenseRegisterLauncherClick(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        // The license screen opens for the bike service; its result arrives in the launcher's callback.
        fragment.licenseRegisterLauncher.launch("BIKE")
    }
}
