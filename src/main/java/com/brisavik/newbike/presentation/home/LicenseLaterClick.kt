/*
 * Handles the license dialog's later click by logging an analytics event and doing nothing else.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import analytics3.EventTracker

internal object LicenseLaterClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.homeLicenseRegisterDialogLaterButtonClick()
    }
}
