/*
 * Logs the license-register tap and starts the fragment's driver-license registration launcher
 * with the fixed input "BIKE".
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

class LicenseRegisterClick(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        EventTracker.homeLicenseRegisterButtonClick()
        fragment.registerDriverLicense.launch("BIKE")
    }
}
