/*
 * Logs the confirm-button click of the immediate-refund success dialog; a stateless singleton
 * shared by every such dialog.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import analytics3.EventTracker

internal object RefundSuccessConfirmClickListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.passSubscriptionImmediateRefundSuccessDialogConfirmButtonClick()
    }
}
