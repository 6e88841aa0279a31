/*
 * Click handler that only logs the kickboard broken dialog's cancel click, leaving the dialog and
 * the trip untouched.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal object KickboardBrokenCancelClick :
    Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        EventTracker.ridingKickboardDeviceBrokenDialogCancelClick()
    }
}
