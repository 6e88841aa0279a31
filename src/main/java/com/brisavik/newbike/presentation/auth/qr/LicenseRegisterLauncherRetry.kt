package com.brisavik.newbike.presentation.auth.qr

import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity

internal class LicenseRegisterLauncherRetry(private val fragment: AuthQRFragment) : () -> Unit {
    override fun invoke() {
        val launcher = fragment.registerLicenseLauncher
        val companion = BikeRegisterLicenseActivity.Companion
        val context = fragment.requireContext()
        // Result arrives in the launcher's callback; requireContext throws if the fragment is
        // detached.
        launcher.launch(companion.getIntent(context))
    }
}
