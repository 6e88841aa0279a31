/*
 * Dialog click callback that logs the alarm-confirm dialog's later-button click and ignores the
 * dialog.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal object AlarmConfirmDialogLaterAction : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingAlarmConfirmDialogLaterClick()
    }
}
