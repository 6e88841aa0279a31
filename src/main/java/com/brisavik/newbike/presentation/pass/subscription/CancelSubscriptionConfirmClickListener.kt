/*
 * Runs when the cancel-subscription dialog's confirming button is clicked: it logs an analytics
 * event, then asks the fragment's view model to cancel the subscription.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.content.DialogInterface
import analytics3.EventTracker

internal class CancelSubscriptionConfirmClickListener(
    private val isPromotionPass: Boolean,
    private val fragment: PassSubscriptionFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        if (isPromotionPass) {
            EventTracker.passSubscriptionInPromotionPassCancelSubscriptionDialogCancelButtonClick()
        } else {
            EventTracker.passSubscriptionCancelSubscriptionDialogCancelButtonClick()
        }
        // The cancel request runs for both flag values; only the logged event differs.
        fragment.viewModel.requestCancelSubscription()
    }
}
