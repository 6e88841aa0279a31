package com.brisavik.newbike.presentation.auth.qr

import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity

internal class LaunchLicenseRegistrationB(private val qrFragment: AuthQRFragment) : () -> Unit {
    /**
     * Same as LaunchLicenseRegistrationA: launches license registration through
     * registerLicenseLauncher.
     */
    override fun invoke() = qrFragment.registerLicenseLauncher.launch(BikeRegisterLicenseActivity.Companion.getIntent(qrFragment.requireContext()))
}
