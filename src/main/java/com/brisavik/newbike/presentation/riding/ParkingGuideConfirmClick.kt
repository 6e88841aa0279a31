/*
 * Logs the confirm button click of the parking guide dialog and does nothing else.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal object ParkingGuideConfirmClick : Function1<DialogInterface, Unit> {

    override fun invoke(dialogInterface: DialogInterface) {
        EventTracker.ridingParkingGuideDialogConfirmButtonClick()
    }
}
