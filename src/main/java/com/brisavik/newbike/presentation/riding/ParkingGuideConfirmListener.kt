/*
 * Confirm click handler for the parking guide dialog; it only records an analytics event.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal object ParkingGuideConfirmListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingParkingGuideDialogConfirmButtonClick()
    }
}
