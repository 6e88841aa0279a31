/*
 * Only logs an analytics event when the license-register dialog's later button is tapped.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import analytics3.EventTracker

internal object LaterClickListener : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.homeLicenseRegisterDialogLaterButtonClick()
    }
}
