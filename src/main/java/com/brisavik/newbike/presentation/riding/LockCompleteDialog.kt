/*
 * Configures the hub lock-complete dialog with an info icon, a fixed title and message, a cancel
 * button that only logs the click, and an end-ride button that logs the click and then runs
 * onComplete.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface
import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope

/**
 * 허브 잠금 완료 다이얼로그
 */
internal class LockCompleteDialog(
    private val onComplete: () -> Unit,
) : (StandardDialogScope) -> Unit {

    private fun onLockCompleteDialogShow(di: DialogInterface) {
        EventTracker.ridingHubLockCompleteDialogShow()
    }

    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.InfoIcon)
        dialog.title(BikeStringIds.bike_riding_complete_dialog_title)
        dialog.message(BikeStringIds.bike_riding_complete_dialog_content)
        // Because the dialog is not cancelable, the user has to leave it through one of its two
        // buttons.
        dialog.cancelable(false)

        dialog.neutralButton(LockCompleteNeutralButton)
        dialog.positiveButton(LockCompletePositiveButton(onComplete = onComplete))
        // The show listener is set on the underlying dialog itself, so the show event is logged
        // each time the dialog appears.
        dialog.dialog.setOnShowListener {
            onLockCompleteDialogShow(di = it)
        }
    }
}
