package com.brisavik.newbike.presentation.auth.entercode

import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity

class LaunchLicenseRegisterRetryAction(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        val launcher = fragment.licenseRegisterLauncher
        // requireContext throws IllegalStateException if the fragment has no context, so invoke
        // only while attached.
        val intent = BikeRegisterLicenseActivity.getIntent(fragment.requireContext())
        launcher.launch(intent)
    }
}
