/*
 * Records the accident dialog's cancel click as an analytics event; the dialog argument passed in
 * is not used.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

/**
 * 사고발생 dialog — NEGATIVE_BUTTON (취소) onClick
 */
internal object AccidentCancelClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingAccidentOccurrenceDialogCancelClick()
    }
}
