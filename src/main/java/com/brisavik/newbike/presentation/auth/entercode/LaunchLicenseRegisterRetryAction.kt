package com.brisavik.newbike.presentation.auth.entercode

class LaunchLicenseRegisterRetryAction(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        // The license screen opens for the bike service; its result arrives in the launcher's callback.
        fragment.licenseRegisterLauncher.launch("BIKE")
    }
}
