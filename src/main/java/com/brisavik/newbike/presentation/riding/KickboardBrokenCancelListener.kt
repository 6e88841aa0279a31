/*
 * Click handler for the broken-kickboard dialog's cancel button; it only logs an analytics event
 * and does nothing to the dialog.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal object KickboardBrokenCancelListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingKickboardDeviceBrokenDialogCancelClick()
    }
}
