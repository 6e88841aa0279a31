package com.brisavik.newbike.presentation.auth.qr

import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity

internal class LaunchLicenseRegistrationA(private val qrFragment: AuthQRFragment) : () -> Unit {
    /**
     * Builds the license-registration intent. requireContext throws if the fragment is detached.
     */
    override fun invoke() = qrFragment.registerLicenseLauncher.launch(BikeRegisterLicenseActivity.Companion.getIntent(qrFragment.requireContext()))
}
