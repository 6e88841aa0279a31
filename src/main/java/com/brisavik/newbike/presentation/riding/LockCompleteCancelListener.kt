/*
 * Cancel click handler for the hub lock-complete dialog; it records an analytics event and nothing
 * else.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal object LockCompleteCancelListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingHubLockCompleteDialogCancelButtonClick()
    }
}
