/*
 * Confirm click handler for the hub lock-complete dialog: it logs the click first and then runs
 * the onComplete callback supplied by the caller.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal class LockCompleteConfirmListener(
    private val onComplete: () -> Unit,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingHubLockCompleteDialogCompleteButtonClick()
        onComplete()
    }
}
