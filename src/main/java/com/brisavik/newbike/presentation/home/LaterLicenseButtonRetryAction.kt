/*
 * A no-argument callback that only records the license register dialog's later-button click event,
 * nothing more.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker

object LaterLicenseButtonRetryAction : () -> Unit {
    override fun invoke() {
        EventTracker.homeLicenseRegisterDialogLaterButtonClick()
    }
}
