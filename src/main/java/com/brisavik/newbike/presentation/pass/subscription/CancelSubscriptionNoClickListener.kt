/*
 * Logs the no-button click of the cancel-subscription dialog, choosing the promotion-pass or
 * regular event by the flag given at construction; it makes no view-model request.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import analytics3.EventTracker

internal class CancelSubscriptionNoClickListener(
    private val isPromotionPass: Boolean,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        if (isPromotionPass) {
            EventTracker.passSubscriptionInPromotionPassCancelSubscriptionDialogNoButtonClick()
        } else {
            EventTracker.passSubscriptionCancelSubscriptionDialogNoButtonClick()
        }
    }
}
