/*
 * Logs the confirm-button click of the immediate-renew success dialog; it takes no other action.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import analytics3.EventTracker

internal object RenewSuccessConfirmClickListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.passSubscriptionImmediateRenewSuccessDialogConfirmButtonClick()
    }
}
