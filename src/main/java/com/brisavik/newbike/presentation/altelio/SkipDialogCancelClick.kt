/*
 * Stateless click handler that only records an analytics event for cancelling the skip dialog.
 */
package com.brisavik.newbike.presentation.altelio

import android.content.DialogInterface

import analytics3.EventTracker

object SkipDialogCancelClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.alteLioSkipDialogCancelClick()
    }
}
