/*
 * A no-argument callback that only records the license register dialog's later-button click event.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

object LaterLicenseButtonAction : () -> Unit {
    override fun invoke() {
        EventTracker.homeLicenseRegisterDialogLaterButtonClick()
    }
}
