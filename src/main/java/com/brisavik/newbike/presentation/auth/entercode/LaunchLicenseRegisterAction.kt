package com.brisavik.newbike.presentation.auth.entercode

import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity

class LaunchLicenseRegisterAction(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        val launcher = fragment.licenseRegisterLauncher
        // requireContext throws IllegalStateException when the fragment is not attached, so invoke
        // only while attached.
        val intent = BikeRegisterLicenseActivity.getIntent(fragment.requireContext())
        launcher.launch(intent)
    }
}
