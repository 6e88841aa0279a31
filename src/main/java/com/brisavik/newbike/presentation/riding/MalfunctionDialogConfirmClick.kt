/*
 * Dialog click handler that only logs the confirm click on the broken-device dialog.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal object MalfunctionDialogConfirmClick : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingBikeDeviceBrokenDialogConfirmClick()
    }
}
