/*
 * Dialog click handler that only records an analytics event for cancelling the ride-completion
 * failure dialog.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal object CancelFailDialogClick : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingCompleteFailDialogCancelButtonClick()
    }
}
