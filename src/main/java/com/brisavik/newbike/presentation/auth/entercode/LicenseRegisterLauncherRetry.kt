package com.brisavik.newbike.presentation.auth.entercode

import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity

internal class LicenseRegisterLauncherRetry(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is detached when this runs.
        fragment.licenseRegisterLauncher.launch(BikeRegisterLicenseActivity.getIntent(fragment.requireContext()))
    }
}
