/*
 * Records the register-button click event, then launches the fragment's driver-license
 * registration with the argument "BIKE".
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

class RegisterLicenseButtonRetryAction(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        EventTracker.homeLicenseRegisterDialogRegisterButtonClick()
        fragment.registerDriverLicense.launch("BIKE")
    }
}
