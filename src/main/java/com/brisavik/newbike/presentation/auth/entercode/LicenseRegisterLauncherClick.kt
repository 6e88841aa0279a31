package com.brisavik.newbike.presentation.auth.entercode

import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity

internal class LicenseRegisterLauncherClick(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        // Starts BikeRegisterLicenseActivity through the same launcher that
        // LicenseRegisterLauncherRetry uses.
        fragment.licenseRegisterLauncher.launch(BikeRegisterLicenseActivity.getIntent(fragment.requireContext()))
    }
}
