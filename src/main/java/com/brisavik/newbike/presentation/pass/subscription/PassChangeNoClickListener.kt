/*
 * Logs the pass-change dialog's no-button click; one stateless instance serves every dialog that
 * uses it.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import analytics3.EventTracker

internal object PassChangeNoClickListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.passSubscriptionPassChangeDialogNoButtonClick()
    }
}
