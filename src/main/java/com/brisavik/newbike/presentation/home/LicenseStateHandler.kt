/*
 * Opens at most one license dialog on the fragment per State. An invalid license gets the
 * license-number dialog, and otherwise an unregistered one gets the register dialog; null
 * licenseInformation does nothing.
 */
package com.brisavik.newbike.presentation.home

class LicenseStateHandler(
    private val fragment: HomeFragment,
) : (State) -> Unit {
    override fun invoke(viewState: State): Unit {
        val licenseInformation = viewState.licenseInformation
        if (licenseInformation == null) return
        if (licenseInformation.isInvalidLicense()) {
            fragment.showLicenseNumberDialog()
        } else if (licenseInformation.isNotRegistered()) {
            fragment.showRegisterLicenseDialog()
        }
    }
}
